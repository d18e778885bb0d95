package com.f1j.ss;

import com.f1j.util.CellRecord;

/**
 * A cell of a sheet with its format.
 */
public class CellEntry extends CellRecord
{
	CellFormat format;
}
