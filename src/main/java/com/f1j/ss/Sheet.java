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
}
