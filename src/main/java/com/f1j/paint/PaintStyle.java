package com.f1j.paint;

/**
 * The record of a frame (102 legend, 104 header) that the records of its parts nest in.
 */
public class PaintStyle extends MetaRecord
{
	PaintStyle(short code, MetaRecord parent)
	{
		super(code, parent);
	}

	public void attach(Rect bounds)
	{
		setArea(bounds);
	}
}
