package com.f1j.util;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The locale settings that formatting and the user interface read: the locale ids and the
 * locale's symbols.
 */
public class BasicLocaleInfo
{
	public int m_lcidFormat;
	public int m_lcidUI;
	public WeightedChar m_ctDecimalSeparator;
	public WeightedChar m_ctThousandsSeparator;
	public WeightedChar m_ctDateSeparator;
	public WeightedChar m_ctTimeSeparator;
	//Marks the next character of a format code as literal
	public WeightedChar m_ctUserEscape;
	public WeightedString m_stCurrencySymbol;
	//The locale's morning and afternoon words, as "AM/PM"
	public WeightedString m_stAMPM;
	//The locale whose symbols these are: en-US, the locale of id 0x409
	Locale locale = Locale.US;

	public BasicLocaleInfo(int lcid)
	{
		m_lcidFormat = lcid;
		m_lcidUI = lcid;
		WeightTableBase table = WeightTable.getTable(null, lcid);
		DecimalFormatSymbols numbers = DecimalFormatSymbols.getInstance(locale);
		String[] amPm = DateFormatSymbols.getInstance(locale).getAmPmStrings();
		m_ctDecimalSeparator = new WeightedChar(numbers.getDecimalSeparator(), table);
		m_ctThousandsSeparator = new WeightedChar(numbers.getGroupingSeparator(), table);
		m_ctDateSeparator = new WeightedChar(separator(DateFormat.getDateInstance(DateFormat.SHORT, locale)), table);
		m_ctTimeSeparator = new WeightedChar(separator(DateFormat.getTimeInstance(DateFormat.SHORT, locale)), table);
		m_ctUserEscape = new WeightedChar('\\', table);
		m_stCurrencySymbol = new WeightedString(numbers.getCurrencySymbol(), table);
		m_stAMPM = new WeightedString(amPm[0] + '/' + amPm[1], table);
	}

	//The first character of a date or time pattern that is neither a letter nor a space
	private static char separator(DateFormat format)
	{
		String pattern = ((SimpleDateFormat) format).toPattern();

		for (int i = 0; i < pattern.length(); i++)
			if (!Character.isLetter(pattern.charAt(i)) && !Character.isSpaceChar(pattern.charAt(i)))
				return pattern.charAt(i);

		return '/';
	}
}
