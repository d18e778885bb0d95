package com.f1j.chart;

import com.f1j.util.CopyInfo;

/**
 * A copy into a series: copied points belong to series.
 */
public class SeriesCopyInfo extends CopyInfo
{
	public ChartSeries series;

	SeriesCopyInfo(ChartSeries var_series)
	{
		series = var_series;
	}
}
