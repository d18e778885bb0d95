package com.f1j.util;

/**
 * A cursor over characters and their weights, from pos to end. The match and parse methods
 * step over what they recognise and leave its size or value in count, intValue or doubleValue.
 */
public class StringParser
{
	public char[] chars;
	//One weight a character, and a weight 0 at end
	public short[] weights;
	public int pos;
	public int end;
	public WeightTableBase weightTable;
	//Where the last word match started
	public int markPos;
	public int count;
	public int intValue;
	public double doubleValue;

	//Reads the characters of source from the start
	void load(CharBuf source)
	{
		chars = source.buf;
		pos = 0;
		end = source.len;
	}

	boolean matchWord(short[] key)
	{
		markPos = pos;

		if (end - pos < key.length)
			return false;

		for (int i = 0; i < key.length; i++)
			if (weights[pos + i] != key[i])
				return false;

		pos += key.length;
		return true;
	}

	//A word that no letter follows
	boolean matchKeyword(short[] key)
	{
		if (!matchWord(key))
			return false;

		if (pos < end && Character.isLetter(chars[pos]))
		{
			pos = markPos;
			return false;
		}

		return true;
	}

	boolean matchOperator(short[] key)
	{
		return matchWord(key);
	}

	//Steps over a run of the symbol and counts it
	boolean matchRepeated(WeightedChar symbol)
	{
		count = 0;

		while (pos + count < end && weights[pos + count] == symbol.weight)
			count++;

		pos += count;
		return count > 0;
	}

	int indexOf(short weight)
	{
		for (int i = pos; i < end; i++)
			if (weights[i] == weight)
				return i;

		return -1;
	}

	int find(WeightedChar symbol)
	{
		return indexOf(symbol.weight);
	}

	//The weight that follows the run of equal weights at pos
	short peekWeight()
	{
		int at = pos;

		while (at < end && weights[at] == weights[pos])
			at++;

		return weights[at];
	}

	boolean parseInteger()
	{
		return parseNumber(10, -1);
	}

	//Reads a hexadecimal number of at most maxDigits digits, any number with -1
	boolean parseNumber(int maxDigits)
	{
		return parseNumber(16, maxDigits);
	}

	private boolean parseNumber(int radix, int maxDigits)
	{
		int start = pos;
		intValue = 0;

		while (pos < end && pos - start != maxDigits && Character.digit(chars[pos], radix) >= 0)
			intValue = intValue * radix + Character.digit(chars[pos++], radix);

		return pos > start;
	}

	//Reads a signed decimal number whose digits weigh zero to zero + 9, with an exponent if allowed
	boolean parseDouble(short zero, short decimalPoint, boolean exponent)
	{
		StringBuilder number = new StringBuilder();
		int start = pos;

		if (pos < end && (weights[pos] == 45 || weights[pos] == 43))
			number.append(chars[pos++]);

		for (; pos < end; pos++)
		{
			int digit = weights[pos] - zero;

			if (digit >= 0 && digit <= 9)
				number.append((char) ('0' + digit));
			else if (weights[pos] == decimalPoint && number.indexOf(".") < 0)
				number.append('.');
			else if (exponent && weights[pos] == 101 && pos + 1 < end)
				number.append('e').append(chars[++pos]);
			else
				break;
		}

		try
		{
			doubleValue = Double.parseDouble(number.toString());
			return true;
		}
		catch (NumberFormatException e)
		{
			pos = start;
			return false;
		}
	}
}
