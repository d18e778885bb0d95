package com.f1j.chart;

import com.f1j.util.ObjectList;

/**
 * The series of a chart in order.
 */
public class SeriesList extends ObjectList
{
	public int getCount()
	{
		return count;
	}

	public ChartSeries get(int var_index)
	{
		return (ChartSeries) elements[var_index];
	}
}
