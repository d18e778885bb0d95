package com.f1j.util;

/**
 * The text of a formatted value, with what a renderer needs beside it: the colour of the
 * section, the span of General digits, the fill character and its position.
 */
public class FormatBuffer extends CharBuf
{
	public boolean m_bIsColorIndex;
	public int m_iColor;
	public boolean m_bIsGeneral;
	public double m_nGeneralValue;
	public int m_nGeneralPrecision;
	public int m_nGeneralStart;
	public int m_nGeneralEnd;
	public int m_nFillPos;
	public char m_cFillChar;
	//Writes two-digit years with four digits
	public boolean m_bAllYearsYYYY;

	public void clear()
	{
		super.clear();
		m_bIsColorIndex = false;
		m_bIsGeneral = false;
		m_nFillPos = -1;
	}

	//Adds a space as wide as the given character at position at
	void addSpaceChar(char ch, int at)
	{
		insert(' ', at);
	}

	public void append(String text)
	{
		append(text, 0, text.length());
	}

	void append(String text, int start, int count)
	{
		append(text.toCharArray(), start, count);
	}

	void insert(char ch, int at)
	{
		reserve(1);
		Obj.arraycopy(buf, at, buf, at + 1, len - at);
		buf[at] = ch;
		len++;
	}

	//Writes value with at least width digits
	void appendPadded(int value, int width)
	{
		int start = len;
		appendInt(value);

		while (len - start < width)
			insert('0', start);
	}
}
