package com.f1j.stdgui.ss;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JComponent;

/**
 * Converts lengths held in inches to and from text in a unit: 1 inches, 2 centimetres,
 * 3 millimetres. The unit last chosen is kept with the book as its default.
 */
public class UnitConverter
{
	/**
	 * Inches per unit, by unit code.
	 */
	private static final double[] INCHES = { 0, 1, 1 / 2.54, 1 / 25.4 };

	/**
	 * The inches that parse found.
	 */
	public double value;

	private JComponent book;

	public UnitConverter(JComponent book)
	{
		this.book = book;
	}

	public short getDefaultUnit()
	{
		Object unit = book.getClientProperty(UnitConverter.class);
		return unit == null ? 1 : (Short)unit;
	}

	public void setDefaultUnit(short unit)
	{
		book.putClientProperty(UnitConverter.class, unit);
	}

	public String format(double inches, short unit, short decimals)
	{
		return BigDecimal.valueOf(inches / INCHES[unit]).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	/**
	 * Reads text in the unit, rounded to the decimals, into value as inches; false when the text
	 * is no number.
	 */
	public boolean parse(String text, short unit, short decimals)
	{
		try
		{
			value = new BigDecimal(text.trim()).setScale(decimals, RoundingMode.HALF_UP).doubleValue() * INCHES[unit];
			return true;
		}
		catch(NumberFormatException e)
		{
			return false;
		}
	}

	/**
	 * Text in one unit as text in another; text that is no number stays as it is.
	 */
	public String convert(String text, short from, short to)
	{
		return parse(text, from, (short)2) ? format(value, to, (short)2) : text;
	}
}
