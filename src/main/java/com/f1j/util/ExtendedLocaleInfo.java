package com.f1j.util;

import java.text.DateFormatSymbols;

/**
 * The locale settings with the names of months and days that dates are formatted with.
 */
public class ExtendedLocaleInfo extends BasicLocaleInfo
{
	public String[] m_shortMonthNames;
	public String[] m_longMonthNames;
	//Day names from Sunday on
	public String[] m_shortDayNames;
	public String[] m_longDayNames;
	//The day names of the alternate calendar
	public String[] m_altShortDayNames;
	public String[] m_altLongDayNames;
	//The calendar of dates: 0 Gregorian, 6 Japanese eras
	public int m_eDateTimeType;

	public ExtendedLocaleInfo(int lcid)
	{
		super(lcid);
		DateFormatSymbols names = DateFormatSymbols.getInstance(locale);
		m_shortMonthNames = names.getShortMonths();
		m_longMonthNames = names.getMonths();
		m_shortDayNames = new String[7];
		m_longDayNames = new String[7];
		//The JDK's day names start at index 1
		Obj.arraycopy(names.getShortWeekdays(), 1, m_shortDayNames, 0, 7);
		Obj.arraycopy(names.getWeekdays(), 1, m_longDayNames, 0, 7);
		m_altShortDayNames = m_shortDayNames;
		m_altLongDayNames = m_longDayNames;
	}
}
