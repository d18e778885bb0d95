package com.f1j.paint;

/**
 * Two whole numbers, such as a width and a height or an offset.
 */
public class IntPair
{
	public int first;
	public int second;

	public void set(int first, int second)
	{
		this.first = first;
		this.second = second;
	}
}
