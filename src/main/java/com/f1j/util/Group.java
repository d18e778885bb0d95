package com.f1j.util;

/**
 * The context shared by the books of one group: the locale settings and the scratch objects
 * the formatting code reuses.
 */
public class Group
{
	ExtendedLocaleInfo localeInfo;
	DoubleConverter formatD2D = new DoubleConverter();
	DateTime formatDateTime = new DateTime();
	DigitOutput[] formatDigits = {new DigitOutput(), new DigitOutput(), new DigitOutput()};
	//A released parser, kept for the next call
	private StringParser spareParser;

	public Group()
	{
		localeInfo = new ExtendedLocaleInfo(0x409);
	}

	public ExtendedLocaleInfo getExtendedLocaleInfo()
	{
		return localeInfo;
	}

	public int getUILocale()
	{
		return localeInfo.m_lcidUI;
	}

	//A parser over the characters of text, weighed by the format locale; give it back by release
	StringParser getStringParser(CharBuf text)
	{
		StringParser parser = spareParser != null ? spareParser : new StringParser();
		spareParser = null;
		parser.load(text);
		parser.weightTable = WeightTable.getTable(this, localeInfo.m_lcidFormat);

		if (parser.weights == null || parser.weights.length <= text.len)
			parser.weights = new short[text.len + 1];

		for (int i = 0; i < text.len; i++)
			parser.weights[i] = parser.weightTable.getParseWeight(text.buf[i]);

		parser.weights[text.len] = 0;
		return parser;
	}

	void release(StringParser parser)
	{
		spareParser = parser;
	}

	//Sets part to the digits of value
	void init(double value, CharBuf part, WeightedChar decimalPoint)
	{
		part.clear();
		append(value, part, decimalPoint);
	}

	void append(double value, CharBuf buffer, WeightedChar decimalPoint)
	{
		formatD2D.appendDecimal(value, buffer, decimalPoint);
	}
}
