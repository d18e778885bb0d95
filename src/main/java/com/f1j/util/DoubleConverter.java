package com.f1j.util;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Turns a double into the decimal digits of its parts: integer and fraction digits, or the
 * mantissa and exponent, or a whole number and a fraction. Values are taken at 15
 * significant digits, as a spreadsheet shows them.
 */
public class DoubleConverter
{
	private static final MathContext SIGNIFICANT = new MathContext(15);

	boolean negative;
	boolean negativeExponent;
	//Integer digits (none for zero), fraction digits, exponent digits
	CharBuf firstPart = new CharBuf();
	CharBuf secondPart = new CharBuf();
	CharBuf thirdPart = new CharBuf();
	double whole;
	double numerator;
	double denominator;

	/**
	 * Converts value with digits fraction digits (mode -1), as a mantissa of up to intDigits
	 * integer digits, with an exponent that is a multiple of intDigits, and digits digits in
	 * all (mode 0), or to digits significant digits, with an
	 * exponent from mode integer digits on (mode above 0). With trim, trailing fraction
	 * zeros are dropped.
	 */
	void convert(double value, int digits, int mode, boolean trim, int intDigits)
	{
		BigDecimal number = new BigDecimal(Math.abs(value)).round(SIGNIFICANT);
		int exponent = 0;

		if (mode > 0 && number.signum() != 0)
		{
			number = number.round(new MathContext(digits));
			int magnitude = number.precision() - number.scale() - 1;

			if (magnitude >= mode || magnitude < -4)
				exponent = magnitude;

			number = number.movePointLeft(exponent);
		}
		else if (mode == 0 && number.signum() != 0)
		{
			int step = Math.max(intDigits, 1);
			exponent = Math.floorDiv(number.precision() - number.scale() - 1, step) * step;
			BigDecimal mantissa = number.movePointLeft(exponent).setScale(digits - intDigits, RoundingMode.HALF_UP);

			if (mantissa.compareTo(BigDecimal.TEN.pow(intDigits)) >= 0)
				mantissa = number.movePointLeft(exponent += step).setScale(digits - intDigits, RoundingMode.HALF_UP);

			number = mantissa;
		}
		else if (mode < 0)
		{
			number = number.setScale(digits, RoundingMode.HALF_UP);
		}

		negative = value < 0.0 && number.signum() != 0;
		negativeExponent = exponent < 0;
		String text = number.toPlainString();
		int point = text.indexOf('.');
		int fractionEnd = text.length();

		if (point < 0)
			point = fractionEnd;

		while (trim && fractionEnd > point + 1 && text.charAt(fractionEnd - 1) == '0')
			fractionEnd--;

		set(firstPart, text.equals("0") || text.startsWith("0.") ? "" : text.substring(0, point));
		set(secondPart, fractionEnd > point ? text.substring(point + 1, fractionEnd) : "");
		set(thirdPart, exponent != 0 ? Integer.toString(Math.abs(exponent)) : "");
	}

	/**
	 * Splits value into a whole number and a fraction whose denominator has at most
	 * denomDigits digits, or is fixedDenominator. Without whole digits the fraction holds
	 * the whole value.
	 */
	void convertFraction(double value, int wholeDigits, int denomDigits, int fixedDenominator)
	{
		double number = Math.abs(value);
		whole = wholeDigits > 0 ? Math.floor(number) : 0.0;
		double fraction = number - whole;
		denominator = fixedDenominator;

		if (fixedDenominator == 0)
		{
			double error = Double.MAX_VALUE;

			for (int tried = 1; tried < Math.pow(10, denomDigits); tried++)
			{
				double off = Math.abs(fraction - Math.rint(fraction * tried) / tried);

				if (off < error)
				{
					error = off;
					denominator = tried;
				}
			}
		}

		numerator = Math.rint(fraction * denominator);

		if (wholeDigits > 0 && numerator == denominator)
		{
			whole++;
			numerator = 0.0;
		}

		negative = value < 0.0 && (whole != 0.0 || numerator != 0.0);
	}

	//Writes the General form of the last conversion
	void appendGeneral(FormatBuffer buffer, WeightedChar decimalPoint)
	{
		buffer.append(firstPart.len == 0 ? "0" : firstPart.toString());

		if (secondPart.len > 0)
		{
			buffer.reserve(1);
			buffer.buf[buffer.len++] = decimalPoint.ch;
			buffer.append(secondPart.toString());
		}

		if (thirdPart.len > 0)
		{
			buffer.append(negativeExponent ? "E-" : "E+");
			buffer.appendPadded(Integer.parseInt(thirdPart.toString()), 2);
		}
	}

	//Writes value in plain decimal digits
	void appendDecimal(double value, CharBuf buffer, WeightedChar decimalPoint)
	{
		char[] text = new BigDecimal(value).round(SIGNIFICANT).stripTrailingZeros().toPlainString().toCharArray();

		for (int i = 0; i < text.length; i++)
			if (text[i] == '.')
				text[i] = decimalPoint.ch;

		buffer.append(text, 0, text.length);
	}

	private static void set(CharBuf part, String digits)
	{
		part.clear();
		part.append(digits.toCharArray(), 0, digits.length());
	}
}
