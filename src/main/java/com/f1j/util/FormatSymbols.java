/*
 * Builds the symbols that format codes are parsed and written with. Each symbol keeps its
 * character and its weight from a WeightTable, so a parser compares weights rather than
 * characters. get builds one instance on its first call, from the weight table of that caller's
 * format locale, and returns the same instance to every later caller whatever its locale. The two
 * CharBufs list the characters that need escaping when written as literals in number or date
 * sections.
 */
package com.f1j.util;

/**
 * The symbols of format codes, as "0", "#", "yyyy" or "[Red]", with their weights.
 */
public class FormatSymbols
{
	/**
	 * The one instance that every call to get returns; null until the first call.
	 */
	private static FormatSymbols standard;

	WeightedChar exponent;
	WeightedChar percent;
	WeightedChar fractionSlash;
	WeightedChar sectionSeparator;
	WeightedChar openBracket;
	WeightedChar closeBracket;
	WeightedChar quote;
	WeightedChar fillMarker;
	WeightedChar spaceMarker;
	WeightedChar textMarker;
	WeightedChar zeroDigit;
	WeightedChar optionalDigit;
	WeightedChar spaceDigit;
	WeightedChar year;
	WeightedChar month;
	WeightedChar day;
	WeightedChar hour;
	WeightedChar minute;
	WeightedChar second;
	//Symbols of other calendars, U+FFFD where there is none
	WeightedChar eraName;
	WeightedChar eraYear;
	WeightedChar altWeekday;
	WeightedString general;
	WeightedString amPm;
	WeightedString amPmShort;
	//The colour names; the last one takes a palette number
	WeightedString[] colors;
	//The condition operators, in the order of NumberFormatSection.comparator
	WeightedString[] comparators;
	//The characters that are escaped when written as literals
	CharBuf numberChars = new CharBuf();
	CharBuf dateChars = new CharBuf();

	private FormatSymbols(WeightTableBase table)
	{
		exponent = new WeightedChar('E', table);
		percent = new WeightedChar('%', table);
		fractionSlash = new WeightedChar('/', table);
		sectionSeparator = new WeightedChar(';', table);
		openBracket = new WeightedChar('[', table);
		closeBracket = new WeightedChar(']', table);
		quote = new WeightedChar('"', table);
		fillMarker = new WeightedChar('*', table);
		spaceMarker = new WeightedChar('_', table);
		textMarker = new WeightedChar('@', table);
		zeroDigit = new WeightedChar('0', table);
		optionalDigit = new WeightedChar('#', table);
		spaceDigit = new WeightedChar('?', table);
		year = new WeightedChar('y', table);
		month = new WeightedChar('m', table);
		day = new WeightedChar('d', table);
		hour = new WeightedChar('h', table);
		// Built from the same character as month, so both weigh the same and a weight alone cannot
		// tell minutes from months.
		minute = new WeightedChar('m', table);
		second = new WeightedChar('s', table);
		eraName = new WeightedChar('\uFFFD', table);
		eraYear = new WeightedChar('\uFFFD', table);
		altWeekday = new WeightedChar('\uFFFD', table);
		general = new WeightedString("General", table);
		amPm = new WeightedString("AM/PM", table);
		amPmShort = new WeightedString("A/P", table);
		colors = words(table, "Black", "Blue", "Cyan", "Green", "Magenta", "Red", "White", "Yellow", "Color");
		// In this order index 1 is >=, 3 is <, 4 is = and 5 is >, which are the numbers
		// ValueFormat gives to sections that have no condition of their own.
		comparators = words(table, "<=", ">=", "<>", "<", "=", ">");
		String reserved = "0#?%E/@*_\\\"[;$DMYHSAG";
		// The count covers the whole joined string, reserved plus two more; number literals add
		// the decimal point and comma, date literals the point and colon.
		numberChars.append((reserved + ".,").toCharArray(), 0, reserved.length() + 2);
		dateChars.append((reserved + ".:").toCharArray(), 0, reserved.length() + 2);
	}

	/**
	 * Synchronized so that two first callers cannot each build an instance.
	 */
	public static synchronized FormatSymbols get(Group workbook, BasicLocaleInfo localeInfo)
	{
		if (standard == null)
			standard = new FormatSymbols(WeightTable.getTable(workbook, localeInfo.m_lcidFormat));

		return standard;
	}

	private static WeightedString[] words(WeightTableBase table, String... texts)
	{
		WeightedString[] result = new WeightedString[texts.length];

		for (int i = 0; i < texts.length; i++)
			result[i] = new WeightedString(texts[i], table);

		return result;
	}
}
