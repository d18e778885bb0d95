package com.f1j.util;

/**
 * A growable buffer of characters: buf holds len characters.
 */
public class CharBuf
{
	public char[] buf = new char[16];
	public int len;

	public void clear()
	{
		len = 0;
	}

	void copyChars(CharBuf source)
	{
		len = 0;
		reserve(source.len);
		Obj.arraycopy(source.buf, 0, buf, 0, source.len);
		len = source.len;
	}

	boolean sameChars(CharBuf other)
	{
		if (len != other.len)
			return false;

		for (int i = 0; i < len; i++)
			if (buf[i] != other.buf[i])
				return false;

		return true;
	}

	//Makes room for count more characters
	public void reserve(int count)
	{
		if (len + count > buf.length)
		{
			char[] grown = new char[Math.max(len + count, buf.length * 2)];
			Obj.arraycopy(buf, 0, grown, 0, len);
			buf = grown;
		}
	}

	void append(WeightedString word)
	{
		append(word.text, 0, word.text.length);
	}

	void append(char[] source, int start, int count)
	{
		reserve(count);
		Obj.arraycopy(source, start, buf, len, count);
		len += count;
	}

	void appendInt(int value)
	{
		String digits = Integer.toString(value);
		append(digits.toCharArray(), 0, digits.length());
	}

	//Copies the next count characters of the parser and steps over them
	void appendFrom(StringParser parser, int count)
	{
		append(parser.chars, parser.pos, count);
		parser.pos += count;
	}

	//Writes a locale id in hexadecimal, as in [$-409]
	void appendCode(int lcid)
	{
		String digits = Integer.toHexString(lcid).toUpperCase();
		append(digits.toCharArray(), 0, digits.length());
	}

	public String toString()
	{
		return new String(buf, 0, len);
	}
}
