package com.f1j.ss;

/**
 * Where a graphic object is anchored on its sheet: its top left and bottom right corners.
 */
public class GRObjectPos
{
	int x1, y1, x2, y2;

	GRObjectPos(int x1, int y1, int x2, int y2)
	{
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	public int getX1()
	{
		return x1;
	}

	public int getY1()
	{
		return y1;
	}

	public int getX2()
	{
		return x2;
	}

	public int getY2()
	{
		return y2;
	}
}
