package com.f1j.util;

/**
 * The weights by which characters are compared: while parsing, characters that differ only
 * in case weigh the same.
 */
public abstract class WeightTableBase
{
	//The parse weight, with bit 0x10000 set for an upper case letter
	public abstract int getCompareWeight(char ch);

	public abstract short getParseWeight(char ch);
}
