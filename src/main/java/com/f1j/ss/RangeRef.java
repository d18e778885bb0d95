package com.f1j.ss;

/**
 * The range of a sheet that holds its cells, from A1 to row2, col2; both are -1 while the
 * sheet is empty.
 */
public class RangeRef
{
	int row2 = -1;
	int col2 = -1;

	public int getRow2()
	{
		return row2;
	}

	public int getCol2()
	{
		return col2;
	}
}
