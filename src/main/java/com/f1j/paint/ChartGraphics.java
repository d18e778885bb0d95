package com.f1j.paint;

import java.awt.Graphics2D;

/**
 * The PaintContext a chart is drawn through; the chart code knows it under both names.
 */
public class ChartGraphics extends PaintContext
{
	public ChartGraphics(Graphics2D g)
	{
		super(g);
	}
}
