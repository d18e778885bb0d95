package com.f1j.ss;

/**
 * What shows a sheet and keeps a selection on it: the reachable rows and columns, how the
 * selection moves, and who is told when it changes. The selection starts at A1.
 */
public class SheetHost
{
	Sheet			sheet;
	boolean			moveAfterEnter;
	boolean			rowSelection;
	int				minRow;
	int				minCol;
	int				maxRow = 1073741823;
	int				maxCol = 32767;
	ModelListener	listener;
	SelectionModel	selection;

	public SheetHost(Sheet sheet)
	{
		this.sheet = sheet;
		selection = new SelectionModel(this);
		selection.setRangeSimple(0, 0);
	}

	public SelectionModel getSelection()
	{
		return selection;
	}

	public int getMinRow()
	{
		return minRow;
	}

	public int getMinCol()
	{
		return minCol;
	}
}
