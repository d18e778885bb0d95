package com.f1j.chart;

/**
 * The data document of a chart, as its editors use it: the series list, and a lock held while they
 * change it.
 */
public interface ChartDocument extends ChartModel2
{
	void getLock();

	void releaseLock();

	SeriesList getSeriesInfo();
}
