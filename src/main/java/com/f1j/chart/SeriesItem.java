package com.f1j.chart;

/**
 * One entry of a chart group: its point and series index, automatic color, rank, marker and visibility.
 */
public interface SeriesItem extends FrameSource, LegendEntry
{
	void removeFromLegend();
	int getPointIndex();
	int getSeriesIndex();
	int getAutoColorIndex();
	int getRank();
	MarkerFormat getMarker();
	boolean isVisibleSeries();
	boolean isLabelled();
}
