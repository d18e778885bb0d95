package com.f1j.util;

/**
 * The value being formatted: a number (kind 1) and its value.
 */
public class FormatValue
{
	int kind;
	double value;

	FormatValue(int kind, double value)
	{
		this.kind = kind;
		this.value = value;
	}

	//Writes the value for a text placeholder: a number in its General form
	void appendText(FormatBuffer buffer, Group workbook, ExtendedLocaleInfo localeInfo)
	{
		if (kind != 1)
			return;

		DoubleConverter converter = workbook.formatD2D;
		converter.convert(value, 10, 10, true, 0);

		if (converter.negative)
			buffer.append("-");

		converter.appendGeneral(buffer, localeInfo.m_ctDecimalSeparator);
	}
}
