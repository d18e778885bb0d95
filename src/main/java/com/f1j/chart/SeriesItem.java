package com.f1j.chart;

/**
 * One entry of a chart group: three position values, a rank, a marker and visibility.
 */
public interface SeriesItem extends FrameSource, LegendEntry
{
	void resetSeries();
	int getFirstValue();
	int getSecondValue();
	int getThirdValue();
	int getRank();
	MarkerFormat getMarker();
	boolean isVisibleSeries();
	boolean isLabelled();
}
