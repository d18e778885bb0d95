package com.f1j.util;

/**
 * The weight table of the locales: a character weighs its own code, letters folded to
 * lower case.
 */
public class WeightTable extends WeightTableBase
{
	private static final WeightTable table = new WeightTable();

	public static WeightTableBase getTable(Group workbook, int lcid)
	{
		return table;
	}

	public int getCompareWeight(char ch)
	{
		return getParseWeight(ch) | (Character.isUpperCase(ch) ? 0x10000 : 0);
	}

	public short getParseWeight(char ch)
	{
		return (short) Character.toLowerCase(ch);
	}
}
