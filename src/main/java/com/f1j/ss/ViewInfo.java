package com.f1j.ss;

/**
 * Where the view of a sheet is scrolled to: its first shown column and row.
 */
public class ViewInfo
{
	public int	leftCol;
	public int	topRow;

	public int getLeftCol()
	{
		return leftCol;
	}

	public int getTopRow()
	{
		return topRow;
	}
}
