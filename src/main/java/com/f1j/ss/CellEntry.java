package com.f1j.ss;

import com.f1j.util.CellRecord;

/**
 * A cell of a sheet with its format and its number (kind 1) or text (kind 2).
 */
public class CellEntry extends CellRecord
{
	CellFormat format;
	public double value;
	public String text;
}
