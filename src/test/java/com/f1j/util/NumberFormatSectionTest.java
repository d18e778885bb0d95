/*
 * Checks how ValueFormat parses number format codes and how each section behaves. Invalid codes
 * throw F1Exception, section 0 rounds a value to its own precision, and formatting picks a section
 * by sign or condition and places digits, fractions and date parts.
 */
package com.f1j.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NumberFormatSectionTest
{
	private final Group group = new Group();

	private String format(String code, double value) throws F1Exception
	{
		FormatBuffer buffer = new FormatBuffer();
		new ValueFormat(group, code).formatNumber(group, value, buffer);
		return buffer.toString();
	}

	private double round(String code, double value) throws F1Exception
	{
		FormatValue number = new FormatValue(1, value);
		// roundValue changes the FormatValue in place, so its value field is read afterwards.
		new ValueFormat(group, code).sections[0].roundValue(group, number);
		return number.value;
	}

	@Test
	void rejectsInvalidCodes()
	{
		for (String code : new String[] {"[Purple]0", "[Color57]0", "0.0E", "[>=1", "0 d", "\"open", "yyyy 0.00", "0;0;0;0;0"})
			assertThrows(F1Exception.class, () -> new ValueFormat(group, code), code);
	}

	@Test
	void roundsToThePrecisionOfTheSection() throws F1Exception
	{
		// The double nearest 1.005 lies just below it, yet it still rounds to 1.01; 0.1 + 0.2
		// comes out as exactly 0.3.
		assertEquals(1.01, round("0.00", 1.005));
		assertEquals(0.12, round("0%", 0.12345));
		// The code keeps three significant digits, so 12345 becomes 12300.
		assertEquals(12300, round("0.00E+00", 12345));
		assertEquals(0.3, round("General", 0.1 + 0.2));
		// With one-digit denominators, 2/7 ≈ 0.2857 is nearer to 0.3 than 1/3 ≈ 0.3333.
		assertEquals(2.0 / 7, round("# ?/?", 0.3));
	}

	@Test
	void picksSectionsByDefaultConditions() throws F1Exception
	{
		assertEquals("(3.50)", format("0.00;(0.00)", -3.5));
		assertEquals("zero", format("0;-0;\"zero\"", 0));
		assertEquals("-2", format("0;-0;\"zero\"", -2));
		// When the first section has a condition, the second section keeps the minus sign, unlike
		// the plain negative section above.
		assertEquals("-5.00", format("[>=100]0;0.00", -5));
	}

	@Test
	void placesDigitsByTheirPlaceholders() throws F1Exception
	{
		assertEquals(".5", format("#.##", 0.5));
		assertEquals("0.50", format("0.00", 0.499));
		// A trailing comma divides by 1000: 12345 becomes 12.345, shown as 12.3.
		assertEquals("12.3", format("0.0,", 12345));
		assertEquals("12.3E+3", format("##0.0E+0", 12345));
		assertEquals("1.2E-4", format("0.0E+0", 0.000123));
		assertEquals("  1/3 ", format("# ??/??", 0.3333));
		// A whole number blanks out the fraction but keeps its width.
		assertEquals("3    ", format("# ?/?", 3));
		assertEquals("5/4", format("?/?", 1.25));
		assertEquals("1 2/8", format("# ?/8", 1.3));
		assertEquals("$1,234.50", format("$#,##0.00", 1234.5));
	}

	@Test
	void readsDatesAndTimesByContext() throws F1Exception
	{
		assertEquals("Wednesday, March 15, 2023", format("dddd, mmmm d, yyyy", 45000));
		// mm directly before ss reads as minutes: 0.0000123 days is 1.06 seconds.
		assertEquals("03/15 00:01.06", format("mm/dd mm:ss.00", 45000.0000123));
		assertEquals("36:00:00", format("[h]:mm:ss", 1.5));
		// 0.999999 days rounds up to the next midnight.
		assertEquals("00:00", format("hh:mm", 45000.999999));
		FormatBuffer buffer = new FormatBuffer();
		// A negative date returns false and fills the buffer with #.
		assertFalse(new ValueFormat(group, "yyyy").formatNumber(group, -1, buffer));
		assertEquals('#', buffer.buf[0]);
	}
}
