package com.f1j.util;

import java.io.Serializable;

/**
 * The digit placeholders of one part of a number format section: the integer part, the
 * fraction part or numerator, and the exponent or denominator.
 */
public class DigitSpec implements Serializable
{
	int count;
	//Set when the part is written from the left, as after a decimal point
	boolean present;
	boolean grouped;

	void clear()
	{
		count = 0;
		present = false;
		grouped = false;
	}

	void set(DigitSpec source)
	{
		count = source.count;
		present = source.present;
		grouped = source.grouped;
	}

	boolean sameAs(DigitSpec source)
	{
		return count == source.count && present == source.present && grouped == source.grouped;
	}
}
