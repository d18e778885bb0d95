package com.f1j.chart;

/**
 * The data document of a chart, as its editors use it: the series list, and a lock held while they
 * change it. It is also the chart that views and printouts draw.
 */
public interface ChartDocument extends ChartDataModel, ChartModel
{
}
