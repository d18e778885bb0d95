package com.f1j.paint;

/**
 * The line from a data point (start) to the edge of its label (end).
 */
public class LeaderLine
{
	public int startX;
	public int startY;
	public int endX;
	public int endY;

	public void setLine(int x1, int y1, int x2, int y2)
	{
		startX = x1;
		startY = y1;
		endX = x2;
		endY = y2;
	}

	public void copyBoundsTo(Rect bounds)
	{
		bounds.x = Math.min(startX, endX);
		bounds.y = Math.min(startY, endY);
		bounds.width = Math.abs(endX - startX);
		bounds.height = Math.abs(endY - startY);
	}
}
