package com.f1j.chart;

/**
 * The selected part of a chart: its type (0 none, 1 chart, 2 title, 3 plot, 4 legend, 5 axis,
 * 9 series, 11 point, 12 data label, 19 trend line, 22 legend entry, ...) and its index among the
 * parts of that type. A trend line is also known by its series.
 */
public class Selection
{
	private short type;
	private int index;
	private int trendLineSeriesIndex;

	public Selection(short var_type)
	{
		type = var_type;
	}

	public Selection(short var_type, int var_index)
	{
		type = var_type;
		index = var_index;
	}

	public short getType()
	{
		return type;
	}

	public void setType(short var_type)
	{
		type = var_type;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int var_index)
	{
		index = var_index;
	}

	public int getTrendLineSeriesIndex()
	{
		return trendLineSeriesIndex;
	}

	public void setTrendLineSeriesIndex(int var_index)
	{
		trendLineSeriesIndex = var_index;
	}
}
