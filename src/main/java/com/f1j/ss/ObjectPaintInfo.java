package com.f1j.ss;

import com.f1j.paint.Rect;

import java.awt.geom.AffineTransform;

/**
 * Where an object is drawn in a view: its rectangle on the sheet and the view's transform.
 */
public class ObjectPaintInfo
{
	Object			position;
	AffineTransform	transform;

	ObjectPaintInfo(Rect position, AffineTransform transform)
	{
		this.position = position;
		this.transform = transform;
	}

	public int getWidth()
	{
		return ((Rect) position).width;
	}

	public int getHeight()
	{
		return ((Rect) position).height;
	}

	public AffineTransform getTransform()
	{
		return transform;
	}
}
