package com.f1j.util;

/**
 * The digits of one part of a number, read out while its placeholders are written.
 */
public class DigitOutput extends StringParser
{
	//Placeholders left to write
	int remaining;
	boolean padded;
	boolean grouping;

	void clear()
	{
		pos = 0;
		end = 0;
	}
}
