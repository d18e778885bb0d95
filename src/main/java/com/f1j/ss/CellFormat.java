package com.f1j.ss;

/**
 * The format of cells, rows and columns. A locked cell cannot be entered while its sheet is
 * protected; cells are locked unless formatted otherwise.
 */
public class CellFormat
{
	boolean locked = true;
}
