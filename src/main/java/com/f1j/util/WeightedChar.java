package com.f1j.util;

/**
 * A symbol character with the weight that the parser compares it by.
 */
public class WeightedChar
{
	public char ch;
	public short weight;

	WeightedChar(char ch, WeightTableBase table)
	{
		this.ch = ch;
		weight = table.getParseWeight(ch);
	}
}
