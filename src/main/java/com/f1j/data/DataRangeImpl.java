package com.f1j.data;

import com.f1j.data.query.DataQuery;
import com.f1j.ss.Sheet;
import com.f1j.ss.SheetImpl;

/**
 * A query's result placed on a sheet at a row and column: a header row of column names, then one
 * row a record. The placement tells where the wizard puts a new range: 2 is on a new sheet.
 */
public class DataRangeImpl implements DataRange
{
	DataQuery	query;
	Sheet		sheet;
	int			row;
	int			col;
	short		placement;
	int			rows;
	int			cols;

	public DataRangeImpl(DataQuery query, Sheet sheet, int row, int col)
	{
		this.query = query;
		this.sheet = sheet;
		this.row = row;
		this.col = col;
		query.addDataRange(this);
	}

	public int getRowNumber()
	{
		return row;
	}

	public int getColumnNumber()
	{
		return col;
	}

	public DataQuery getQuery()
	{
		return query;
	}

	public short getPlacement()
	{
		return placement;
	}

	public void setPlacement(short placement)
	{
		this.placement = placement;
	}

	/**
	 * Empties the cells of the last result and writes the new one in their place.
	 */
	public void setResult(Object[][] result)
	{
		clear();
		for (int i = 0; i < result.length; i++)
			for (int j = 0; j < result[i].length; j++)
				((SheetImpl) sheet).setCellValue(row + i, col + j, result[i][j]);
		rows = result.length;
		cols = rows > 0 ? result[0].length : 0;
	}

	void clear()
	{
		for (int i = 0; i < rows; i++)
			for (int j = 0; j < cols; j++)
				((SheetImpl) sheet).setCellValue(row + i, col + j, null);
		rows = cols = 0;
	}
}
