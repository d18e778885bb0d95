package com.f1j.util;

/**
 * A symbol word, such as "General" or a currency symbol, with the weights it is matched by.
 */
public class WeightedString
{
	public char[] text;
	public short[] sortKey;

	WeightedString(String word, WeightTableBase table)
	{
		text = word.toCharArray();
		sortKey = new short[text.length];

		for (int i = 0; i < text.length; i++)
			sortKey[i] = table.getParseWeight(text[i]);
	}
}
