package com.f1j.ss;

/**
 * A block of rows or columns, first to last, that share one format.
 */
public class RowColInfo
{
	int			first;
	int			last;
	CellFormat	format;

	RowColInfo(int first, int last, CellFormat format)
	{
		this.first = first;
		this.last = last;
		this.format = format;
	}
}
