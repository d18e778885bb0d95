package com.f1j.ss;

/**
 * A rectangle of cells from row1, col1 to row2, col2. Rows run to 1073741823 and columns to
 * 32767, so a region over all columns is a whole row and one over all rows a whole column.
 */
public class CellRegion
{
	int row1;
	int col1;
	int row2;
	int col2;

	public CellRegion()
	{
	}

	public CellRegion(CellRegion r)
	{
		copyFrom(r);
	}

	public void copyFrom(CellRegion r)
	{
		setAll(r.row1, r.col1, r.row2, r.col2);
	}

	public void setAll(int row1, int col1, int row2, int col2)
	{
		setRows(row1, row2);
		setCols(col1, col2);
	}

	public void setRows(int row1, int row2)
	{
		this.row1 = row1;
		this.row2 = row2;
	}

	public void setCols(int col1, int col2)
	{
		this.col1 = col1;
		this.col2 = col2;
	}

	public void setRow2(int row2)
	{
		this.row2 = row2;
	}

	public void setCol2(int col2)
	{
		this.col2 = col2;
	}

	public void setCorners(CellBounds a, CellBounds b)
	{
		setAll(a.row, a.col, b.row, b.col);
	}

	/**
	 * Swaps the corners where needed so that row1 <= row2 and col1 <= col2.
	 */
	public void normalize()
	{
		setAll(Math.min(row1, row2), Math.min(col1, col2), Math.max(row1, row2), Math.max(col1, col2));
	}

	/**
	 * Sets this region to the smallest one that holds both a and b.
	 */
	public void union(CellRegion a, CellRegion b)
	{
		setAll(Math.min(a.row1, b.row1), Math.min(a.col1, b.col1), Math.max(a.row2, b.row2), Math.max(a.col2, b.col2));
	}

	/**
	 * Grows the region to hold the cell.
	 */
	public void extendTo(CellBounds b)
	{
		setAll(Math.min(row1, b.row), Math.min(col1, b.col), Math.max(row2, b.row), Math.max(col2, b.col));
	}

	public boolean isSingleCell()
	{
		return row1 == row2 && col1 == col2;
	}

	public boolean isEntireRow()
	{
		return col1 == 0 && col2 == 32767;
	}

	public boolean isEntireCol()
	{
		return row1 == 0 && row2 == 1073741823;
	}

	public boolean sameAs(CellRegion r)
	{
		return row1 == r.row1 && col1 == r.col1 && row2 == r.row2 && col2 == r.col2;
	}

	public boolean containsCell(int row, int col)
	{
		return row >= row1 && row <= row2 && col >= col1 && col <= col2;
	}

	public boolean contains(CellBounds b)
	{
		return containsCell(b.row, b.col);
	}

	public boolean encloses(CellRegion r)
	{
		return containsCell(r.row1, r.col1) && containsCell(r.row2, r.col2);
	}

	public boolean intersects(CellRegion r)
	{
		return r.row1 <= row2 && r.row2 >= row1 && r.col1 <= col2 && r.col2 >= col1;
	}

	public int getWidth()
	{
		return col2 - col1 + 1;
	}

	public int getHeight()
	{
		return row2 - row1 + 1;
	}

	public int getRow1()
	{
		return row1;
	}

	public int getCol1()
	{
		return col1;
	}

	public int getRow2()
	{
		return row2;
	}

	public int getCol2()
	{
		return col2;
	}
}
