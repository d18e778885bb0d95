package com.f1j.paint;

import com.f1j.mvc.Adapter;

/**
 * Lays a document out on printed pages. Page measures are in inches, from the page setup; pixels
 * are 96 to the inch, device pixels as many as the device has (PaintContext.resolution).
 */
public class PagePainter
{
	protected final Adapter adapter;
	protected final PrintBase setup;
	protected final Object context;

	public PagePainter(Adapter adapter, PrintBase setup, boolean preview, Object context)
	{
		this.adapter = adapter;
		this.setup = setup;
		this.context = context;
	}

	public double getTopMargin()
	{
		return setup.topMargin;
	}

	public double getLeftMargin()
	{
		return setup.leftMargin;
	}

	public double getBottomMargin()
	{
		return setup.bottomMargin;
	}

	public double getRightMargin()
	{
		return setup.rightMargin;
	}

	/**
	 * Paper 9 is A4 (210 by 297 mm), any other letter (8.5 by 11 inches); landscape turns it.
	 */
	public double getPageWidth()
	{
		return setup.landscape ? paperLength() : paperWidth();
	}

	public double getPageHeight()
	{
		return setup.landscape ? paperWidth() : paperLength();
	}

	private double paperWidth()
	{
		return setup.paperSize == 9 ? 210 / 25.4 : 8.5;
	}

	private double paperLength()
	{
		return setup.paperSize == 9 ? 297 / 25.4 : 11;
	}

	public int toPixels(double inches)
	{
		return (int)Math.round(inches * 96);
	}

	public double fromPixels(int pixels)
	{
		return pixels / 96.0;
	}

	public int toDeviceX(ChartGraphics graphics, double inches)
	{
		return (int)Math.round(inches * graphics.resolution);
	}

	public int toDeviceY(ChartGraphics graphics, double inches)
	{
		return (int)Math.round(inches * graphics.resolution);
	}
}
