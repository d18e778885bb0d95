/*
 * Legend view of one data point: every index, marker, fill and line query is answered from the
 * owning DataPoint. The fill and line objects returned are the point's own, so changes made
 * through them change the point. The entry counts as displayed only when its series is visible and
 * its line is not none, and its text is the point's label.
 */
package com.f1j.chart;

import com.f1j.paint.FillFormat;
import com.f1j.paint.LineFormat;
import com.f1j.util.FormatBuffer;

public class DataPointView extends AbstractSeriesFormat
{
	private DataPoint dataPoint;

	DataPointView(DataPoint var_point)
	{
		super(var_point.getWorkbook());
		dataPoint = var_point;
	}

	public int getPointIndex()
	{
		return dataPoint.getPointIndex();
	}

	public int getSeriesIndex()
	{
		return dataPoint.getSeriesIndex();
	}

	public int getAutoColorIndex()
	{
		return dataPoint.getAutoColorIndex();
	}

	public FillFormat getFillFormat()
	{
		return dataPoint.chartFormat.fillFormat;
	}

	public int getIndex()
	{
		return dataPoint.getIndex();
	}

	public MarkerFormat getMarker()
	{
		return dataPoint.markerFormat;
	}

	public LineFormat getLineFormat()
	{
		return dataPoint.chartFormat.lineFormat;
	}

	public boolean isVisibleSeries()
	{
		return dataPoint.parent.isVisible();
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
		return dataPoint.formatValue(var_fb);
	}
}
