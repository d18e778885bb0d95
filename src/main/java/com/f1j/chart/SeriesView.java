/*
 * Legend view of a whole series: indexes, marker, fill, line and text come from the ChartSeries,
 * and the fill and line are the series' own objects. getIndex always returns -1. The entry is
 * displayed only when the series is visible and its line is not none.
 */
package com.f1j.chart;

import com.f1j.paint.FillFormat;
import com.f1j.paint.LineFormat;
import com.f1j.util.FormatBuffer;

public class SeriesView extends AbstractSeriesFormat
{
	private ChartSeries source;

	SeriesView(ChartSeries var_source)
	{
		super(var_source.getChart());
		source = var_source;
	}

	public int getPointIndex()
	{
		return source.getPointIndex();
	}

	public int getSeriesIndex()
	{
		return source.getSeriesIndex();
	}

	public int getAutoColorIndex()
	{
		return source.getAutoColorIndex();
	}

	public FillFormat getFillFormat()
	{
		return source.format.fillFormat;
	}

	public int getIndex()
	{
		return -1;
	}

	public MarkerFormat getMarker()
	{
		return source.marker;
	}

	public LineFormat getLineFormat()
	{
		return source.format.lineFormat;
	}

	public boolean isVisibleSeries()
	{
		return source.isVisible();
	}

	public boolean isDisplayed()
	{
		return isVisibleSeries() && !getLineFormat().isNone();
	}

	public boolean isLabelled()
	{
		return true;
	}

	public FormatBuffer appendTo(FormatBuffer var_fb)
	{
		return source.appendTo(var_fb);
	}
}
