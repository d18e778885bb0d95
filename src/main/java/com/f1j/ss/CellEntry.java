package com.f1j.ss;

import com.f1j.util.CellRecord;
import com.f1j.util.CellValue;

/**
 * A cell of a sheet with its format.
 */
public class CellEntry extends CellRecord
{
	CellFormat format;
	/** What the cell holds; null for nothing. */
	CellValue value;
}
