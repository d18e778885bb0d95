package com.f1j.ss;

import com.f1j.data.DataRangeCollection;

/**
 * A sheet of a book.
 */
public interface Sheet
{
	Book getBook();

	String getName();

	boolean isEnableProtection();

	void setEnableProtection(boolean enable);

	RangeRef getActiveRange();

	RowColInfo getRowInfo(int row);

	RowColInfo getColInfo(int col);

	/**
	 * Returns the record of the cell, or null when the cell holds nothing.
	 */
	CellEntry getCell(int row, int col);

	DataRangeCollection getDataRangeCollection();

	void setName(String name);

	/**
	 * 0 for a visible sheet.
	 */
	int getHiddenState();

	/**
	 * 0 for a worksheet, 1 for a chart sheet.
	 */
	int getSheetType();

	void setSheetType(short type);

	boolean isChartSheet();

	/**
	 * The index of the sheet in its book.
	 */
	int getSheetNumber();

	/**
	 * A name that no sheet of the book has: Chart1, Chart2... for a chart sheet, else Sheet1...
	 */
	String suggestSheetName(boolean chart);
}
