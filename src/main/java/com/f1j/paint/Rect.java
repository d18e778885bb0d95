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

	public void reshape(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Rect copy()
	{
		Rect copy = new Rect();
		copy.reshape(x, y, width, height);
		return copy;
	}

	public boolean isEmpty()
	{
		return width <= 0 || height <= 0;
	}

	public boolean contains(int px, int py)
	{
		return px >= x && py >= y && px < x + width && py < y + height;
	}

	public boolean intersects(Rect r)
	{
		return r.x < x + width && x < r.x + r.width && r.y < y + height && y < r.y + r.height;
	}

	/**
	 * Grows to hold r as well.
	 */
	public void union(Rect r)
	{
		int right = Math.max(x + width, r.x + r.width), bottom = Math.max(y + height, r.y + r.height);
		x = Math.min(x, r.x);
		y = Math.min(y, r.y);
		width = right - x;
		height = bottom - y;
	}

	/**
	 * Grows by dx on the left and on the right, and dy at the top and at the bottom; negative
	 * values shrink.
	 */
	public void grow(int dx, int dy)
	{
		x -= dx;
		y -= dy;
		width += 2 * dx;
		height += 2 * dy;
	}

	public void offset(int dx, int dy)
	{
		x += dx;
		y += dy;
	}

	/**
	 * Takes n off the top.
	 */
	public void trimTop(int n)
	{
		y += n;
		height -= n;
	}

	/**
	 * Takes n off the left.
	 */
	public void trimLeft(int n)
	{
		x += n;
		width -= n;
	}

	public int halfWidth()
	{
		return width / 2;
	}

	public int halfHeight()
	{
		return height / 2;
	}
}
