package com.f1j.paint;

/**
 * A rectangle in whole units: its top-left corner x, y and its size.
 */
public class Rect
{
	public int x;
	public int y;
	public int width;
	public int height;
}
