package com.f1j.util;

/**
 * A number format: the sections of a format code such as "#,##0.00;[Red]-#,##0.00". A value
 * is written by the first section whose condition it meets. Without conditions, two sections
 * take values from zero up and negative values; three take positive, negative and zero values.
 */
public class ValueFormat
{
	NumberFormatSection[] sections;

	public ValueFormat(Group group, String code) throws F1Exception
	{
		CharBuf text = new CharBuf();
		text.append(code.toCharArray(), 0, code.length());
		StringParser parser = group.getStringParser(text);
		ExtendedLocaleInfo localeInfo = group.getExtendedLocaleInfo();
		short separator = FormatSymbols.get(group, localeInfo).sectionSeparator.weight;
		NumberFormatSection[] parsed = new NumberFormatSection[4];
		int count = 0;
		boolean conditions = false;

		do
		{
			NumberFormatSection section = new NumberFormatSection();

			if (count == 4 || !section.parseFormat(group, parser, localeInfo))
			{
				group.release(parser);
				throw new F1Exception((short) 35);
			}

			conditions |= section.hasCondition;
			parsed[count++] = section;
		}
		while (parser.pos < parser.end && parser.weights[parser.pos++] == separator);

		group.release(parser);
		sections = new NumberFormatSection[count];
		Obj.arraycopy(parsed, 0, sections, 0, count);

		if (!conditions && count > 1 && sections[1].type != 8)
		{
			boolean withZero = count > 2 && sections[2].type != 8;
			sections[0].comparator = (short) (withZero ? 5 : 1);
			sections[1].comparator = 3;

			if (withZero)
				sections[2].comparator = 4;
		}
	}

	/**
	 * Writes value into buffer by its section, with the section's colour; false when the
	 * value is out of the range of a date.
	 */
	public boolean formatNumber(Group group, double value, FormatBuffer buffer)
	{
		FormatValue number = new FormatValue(1, value);
		NumberFormatSection chosen = null;

		for (int i = 0; i < sections.length && chosen == null; i++)
			if ((sections[i].type != 8 || sections.length == 1) && sections[i].matches(number))
				chosen = sections[i];

		return (chosen != null ? chosen : sections[0]).formatNumber(group, number, null, buffer);
	}

	//Writes the format code of the sections into buffer
	public void writeFormat(Group group, CharBuf buffer)
	{
		ExtendedLocaleInfo localeInfo = group.getExtendedLocaleInfo();

		for (int i = 0; i < sections.length; i++)
		{
			if (i > 0)
			{
				buffer.reserve(1);
				buffer.buf[buffer.len++] = FormatSymbols.get(group, localeInfo).sectionSeparator.ch;
			}

			sections[i].writeFormat(group, buffer, localeInfo);
		}
	}
}
