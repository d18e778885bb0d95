package com.f1j.paint;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Shows the selected object of a view: its outline and handles drawn over the picture, and its
 * format and name kept for the view to show.
 */
public class PaintView
{
	private static final int HANDLE = 5;
	private final Graphics2D g;
	public Object format;
	public String label;

	public PaintView(Graphics2D g)
	{
		this.g = g;
	}

	public void drawOutline(Rect bounds)
	{
		g.setColor(Color.black);
		g.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	/**
	 * A small black square centred on the point.
	 */
	public void drawHandle(int x, int y)
	{
		g.setColor(Color.black);
		g.fillRect(x - HANDLE / 2, y - HANDLE / 2, HANDLE, HANDLE);
	}
}
