package com.f1j.chart;

/**
 * The selected part of a chart: its type (0 none, 1 chart, 2 title, 3 plot, 4 legend, 5 axis,
 * 9 series, 10 a series' data labels, 11 point, 12 data label, 19 trend line, 22 legend entry, ...)
 * and its index among the parts of that type: the axis (0 the category axis, then the value axes),
 * series, point, trend line or legend entry. A series' data labels, a point, data label or trend
 * line is also known by its series.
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

	/**
	 * The selection of a part of a drawn chart, or none for null.
	 */
	public static Selection of(Chartable var_part)
	{
		Selection var_selection = new Selection(var_part == null ? 0 : var_part.getKind());
		Object var_value = var_part == null ? null : var_part.getValue();
		if (var_value instanceof PointLabelFormat && ((PointLabelFormat) var_value).point != null)
		{
			var_value = ((PointLabelFormat) var_value).point;
		}
		if (var_value instanceof ChartSeries)
		{
			var_selection.index = ((ChartSeries) var_value).getSeriesIndex();
		}
		else if (var_value instanceof DataPoint)
		{
			var_selection.index = ((DataPoint) var_value).getIndex();
			var_selection.trendLineSeriesIndex = ((DataPoint) var_value).getGroupIndex();
		}
		else if (var_value instanceof ChartAxis)
		{
			var_selection.index = ((ChartAxis) var_value).context.axes.indexOf(var_value);
		}
		else if (var_value instanceof AbstractSeriesFormat)
		{
			var_selection.index = ((AbstractSeriesFormat) var_value).getRank();
		}
		else if (var_part instanceof SeriesPart)
		{
			// a series' data labels, or one of its trend lines
			int[] var_values = new int[2];
			var_part.applyValues(var_values);
			var_selection.index = var_values[var_selection.type == 10 ? 0 : 1];
			var_selection.trendLineSeriesIndex = var_values[0];
		}
		return var_selection;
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

	/**
	 * The series of a point, data label or trend line.
	 */
	public int getTrendLineSeriesIndex()
	{
		return trendLineSeriesIndex;
	}

	public void setTrendLineSeriesIndex(int var_index)
	{
		trendLineSeriesIndex = var_index;
	}
}
