package com.f1j.paint;

import java.awt.Graphics2D;

/**
 * The PaintView a chart outlines its selected object through.
 */
public class Highlighter extends PaintView
{
	public Highlighter(Graphics2D g)
	{
		super(g);
	}
}
