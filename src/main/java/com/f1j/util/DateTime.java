package com.f1j.util;

import java.time.LocalDate;
import java.time.chrono.IsoEra;
import java.time.format.TextStyle;

/**
 * The calendar fields of a serial date: whole days counted from 1899-12-30, the time of day
 * as the fraction.
 */
public class DateTime
{
	private static final LocalDate EPOCH = LocalDate.of(1899, 12, 30);
	//Serial number of 9999-12-31
	private static final double LAST_DAY = 2958465.0;

	short m_nYear;
	short m_nMonth;
	short m_nDay;
	//1 for Sunday
	short m_nWeekday;
	short m_nHour;
	short m_n12Hour;
	short m_nMinute;
	short m_nSecond;
	//The fraction of the second in units of the last scale digits
	short m_nMilliSecond;
	short m_nEraYear;
	String m_strShortEraName;
	String m_strMediumEraName;
	String m_strLongEraName;
	//The time in units of the last scale digits of a second
	private long m_lTicks;
	private long m_lTicksPerSecond;

	boolean numberToDateTime(ExtendedLocaleInfo localeInfo, double number, int scale)
	{
		return numberToTime(number, scale) && setDate(localeInfo, m_lTicks / m_lTicksPerSecond / 86400);
	}

	boolean numberToDate(ExtendedLocaleInfo localeInfo, double number, int scale)
	{
		return number >= 0.0 && setDate(localeInfo, (long) Math.floor(number));
	}

	boolean numberToTime(double number, int scale)
	{
		if (number < 0.0 || number >= LAST_DAY + 1)
			return false;

		m_lTicksPerSecond = (long) Math.pow(10, scale);
		m_lTicks = Math.round(number * 86400 * m_lTicksPerSecond);
		long seconds = m_lTicks / m_lTicksPerSecond;
		m_nMilliSecond = (short) (m_lTicks % m_lTicksPerSecond);
		m_nSecond = (short) (seconds % 60);
		m_nMinute = (short) (seconds / 60 % 60);
		m_nHour = (short) (seconds / 3600 % 24);
		m_n12Hour = (short) ((m_nHour + 11) % 12 + 1);
		return true;
	}

	private boolean setDate(ExtendedLocaleInfo localeInfo, long days)
	{
		if (days > LAST_DAY)
			return false;

		LocalDate date = EPOCH.plusDays(days);
		m_nYear = (short) date.getYear();
		m_nMonth = (short) date.getMonthValue();
		m_nDay = (short) date.getDayOfMonth();
		m_nWeekday = (short) (date.getDayOfWeek().getValue() % 7 + 1);
		m_nEraYear = m_nYear;
		m_strShortEraName = IsoEra.CE.getDisplayName(TextStyle.NARROW, localeInfo.locale);
		m_strMediumEraName = IsoEra.CE.getDisplayName(TextStyle.SHORT, localeInfo.locale);
		m_strLongEraName = IsoEra.CE.getDisplayName(TextStyle.FULL, localeInfo.locale);
		return true;
	}

	//Whole seconds since day 0, for an elapsed [ss]
	double getTotalSeconds()
	{
		return m_lTicks / m_lTicksPerSecond;
	}

	int getTotalHours()
	{
		return (int) (m_lTicks / m_lTicksPerSecond / 3600);
	}

	int getTotalMinutes()
	{
		return (int) (m_lTicks / m_lTicksPerSecond / 60);
	}
}
