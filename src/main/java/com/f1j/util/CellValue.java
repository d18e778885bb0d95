package com.f1j.util;

/**
 * The value of a cell as a chart reads it. type: 0 empty, 1 and 3 numbers, 2 text, 4 error
 * (value holds the code; 7 is "not available").
 */
public class CellValue
{
	public short type;
	public double value;
	public String text;
	public ValueFormat format;

	public CellValue(short var_type, double var_value, String var_text)
	{
		type = var_type;
		value = var_value;
		text = var_text;
	}

	public double getNumber(Group var_group)
	{
		return value;
	}

	public ValueFormat getFormat()
	{
		return format;
	}
}
