package com.f1j.ss;

/**
 * One cell of a sheet by its row and column.
 */
public class CellBounds
{
	int row;
	int col;

	public CellBounds()
	{
	}

	public CellBounds(CellBounds b)
	{
		copyFrom(b);
	}

	public void copyFrom(CellBounds b)
	{
		row = b.row;
		col = b.col;
	}

	public void moveTo(int row, int col)
	{
		this.row = row;
		this.col = col;
	}

	public boolean isAt(int row, int col)
	{
		return this.row == row && this.col == col;
	}

	/**
	 * Orders cells by row, then by column; 0 means the same cell.
	 */
	public int compareTo(CellBounds b)
	{
		return row != b.row ? Integer.compare(row, b.row) : Integer.compare(col, b.col);
	}

	public int getRow()
	{
		return row;
	}

	public int getCol()
	{
		return col;
	}

	public void setRow(int row)
	{
		this.row = row;
	}

	public void setCol(int col)
	{
		this.col = col;
	}

	public int nextRow()
	{
		return ++row;
	}

	public int prevRow()
	{
		return --row;
	}

	public int nextCol()
	{
		return ++col;
	}

	public int prevCol()
	{
		return --col;
	}
}
