package com.f1j.paint;

import java.awt.geom.AffineTransform;

/**
 * The selection outline of an object: the box its handles are drawn around, placed in the view
 * by its corner and by the view's transform.
 */
public class Outline extends Rect
{
	public AffineTransform transform;

	public void setBounds(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void moveTo(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void setTransform(AffineTransform transform)
	{
		this.transform = transform;
	}
}
