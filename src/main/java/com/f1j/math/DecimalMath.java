package com.f1j.math;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Decimal powers and rounding of doubles, taken at 15 significant digits.
 */
public class DecimalMath
{
	private static final MathContext SIGNIFICANT = new MathContext(15);

	public static double pow10(int exponent)
	{
		return BigDecimal.ONE.scaleByPowerOfTen(exponent).doubleValue();
	}

	//The number of integer digits of a positive value: 1 for 1 to 9.99, -1 for 0.01 to 0.0999
	public static int exponentOf(double value)
	{
		BigDecimal number = new BigDecimal(value).round(SIGNIFICANT);
		return number.precision() - number.scale();
	}

	//Rounds value half away from zero to digits decimals; fewer than 0 round to tens and up
	public static double roundTo(double value, int digits)
	{
		return new BigDecimal(value).round(SIGNIFICANT).setScale(digits, RoundingMode.HALF_UP).doubleValue();
	}
}
