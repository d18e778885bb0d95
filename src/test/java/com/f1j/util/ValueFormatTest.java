/*
 * Checks ValueFormat on one code of each kind, the colour and sign of a negative section, and that
 * writeFormat returns each code exactly as it was parsed.
 */
package com.f1j.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ValueFormatTest
{
	private final Group group = new Group();

	private String format(String code, double value) throws F1Exception
	{
		FormatBuffer buffer = new FormatBuffer();
		new ValueFormat(group, code).formatNumber(group, value, buffer);
		return buffer.toString();
	}

	@Test
	void formatsEachKindOfCode() throws F1Exception
	{
		assertEquals("1,234,567.89", format("#,##0.00", 1234567.891));
		// 12.5 percent rounds up to 13.
		assertEquals("13%", format("0%", 0.125));
		assertEquals("1.23E+04", format("0.00E+00", 12345));
		assertEquals("1 1/4", format("# ?/?", 1.25));
		assertEquals("2023-03-15 12:00:00", format("yyyy-mm-dd hh:mm:ss", 45000.5));
		// 0.65625 days is 15.75 hours, which is 3:45 PM.
		assertEquals("3:45 PM", format("h:mm AM/PM", 45000.65625));
		assertEquals("150", format("[>=100]0;0.00", 150));
		assertEquals("5.50", format("[>=100]0;0.00", 5.5));
		assertEquals("12.5", format("@", 12.5));
		assertEquals("-0.125", format("General", -0.125));
	}

	@Test
	void negativeSectionHasItsColourAndNoSecondMinus() throws F1Exception
	{
		ValueFormat format = new ValueFormat(group, "#,##0.00;[Red]-#,##0.00");
		FormatBuffer buffer = new FormatBuffer();
		format.formatNumber(group, -1234.5, buffer);
		// The section's literal minus is the only one; the value's own sign is not added again.
		assertEquals("-1,234.50", buffer.toString());
		assertTrue(buffer.m_bIsColorIndex);
		// [Red] is stored as colour index 6.
		assertEquals(6, buffer.m_iColor);
		// Reusing the buffer for a positive value clears the colour flag left by the negative one.
		format.formatNumber(group, 1234.5, buffer);
		assertEquals("1,234.50", buffer.toString());
		assertFalse(buffer.m_bIsColorIndex);
	}

	@Test
	void writesCodesBackAsParsed() throws F1Exception
	{
		for (String code : new String[] {"#,##0.00;[Red]-#,##0.00", "0%", "0.00E+00", "# ?/?",
				"yyyy-mm-dd hh:mm:ss", "h:mm AM/PM", "[>=100]0;0.00", "@", "General", "\"Total\" 0"})
		{
			// Each code gets a new buffer, so the comparison sees only that code's output.
			CharBuf written = new CharBuf();
			new ValueFormat(group, code).writeFormat(group, written);
			assertEquals(code, written.toString());
		}
	}
}
