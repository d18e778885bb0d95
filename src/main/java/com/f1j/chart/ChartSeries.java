package com.f1j.chart;

import com.f1j.util.F1Exception;
import com.f1j.util.FormatBuffer;
import com.f1j.util.ObjectList;

/**
 * A series of the chart model: its points, its formats (which new and default points copy), its
 * plot group and its stack group. seriesIndex is its index in the model.
 */
public class ChartSeries implements SeriesModel
{
	private final ChartBook chart;
	int seriesIndex;
	public boolean enabled = true;
	public FillableFormat format;
	public MarkerFormat marker = new MarkerFormat();
	public PointLabelFormat labelFormat;
	public PlotGroup group;
	public int stackGroup;
	final SeriesView view;
	final ObjectList points = new ObjectList();
	public final ObjectList trendLines = new ObjectList();

	ChartSeries(ChartBook var_chart, int var_index)
	{
		chart = var_chart;
		seriesIndex = var_index;
		group = var_chart.groupInfo;
		format = new FillableFormat(var_chart);
		marker.setFromIndex(var_index);
		labelFormat = new PointLabelFormat(var_chart);
		labelFormat.applyDefaults(true, false);
		view = new SeriesView(this);
		view.activate();
	}

	public ChartBook getChart()
	{
		return chart;
	}

	public ChartDataModel getModel()
	{
		return chart.getModel();
	}

	public int getSeriesIndex()
	{
		return seriesIndex;
	}

	public String getName()
	{
		return chart.formatValue(getModel().getNameValue(seriesIndex), null, chart.getScratchBuffer()).toString();
	}

	public Object getKey()
	{
		return labelFormat;
	}

	public DataSource getSource()
	{
		return chart.getModel();
	}

	public short getChartType()
	{
		return group.chartType;
	}

	public boolean isVisible()
	{
		return enabled;
	}

	public boolean isHidden()
	{
		return !isVisible();
	}

	public boolean isStacked()
	{
		return group.isStacked();
	}

	/**
	 * Series of a group with varied colors take the alternate automatic colors.
	 */
	public boolean usesAlternateColors()
	{
		return group.isVaryColors();
	}

	/**
	 * The number of the group's series before this one: the series a stacked point stands on.
	 */
	public int getGroupSeriesCount()
	{
		return seriesIndex;
	}

	public DataPoint getPoint(int var_index)
	{
		return (DataPoint) points.elements[var_index];
	}

	public ObjectList getPoints()
	{
		return points;
	}

	/**
	 * The sum of the absolute values at a point over the series of this stack group.
	 */
	public double getPointTotal(int var_index)
	{
		double var_total = 0;
		for (int var_series = 0; var_series < chart.seriesList.getCount(); var_series++)
		{
			ChartSeries var_other = group.getSeries(var_series);
			if (var_other.stackGroup == stackGroup)
			{
				var_total += var_other.getPoint(var_index).getAbsoluteValue();
			}
		}
		return var_total;
	}

	/**
	 * The sum of the absolute values of the points.
	 */
	public double getTotal()
	{
		double var_total = 0;
		for (int var_point = 0; var_point < points.count; var_point++)
		{
			var_total += getPoint(var_point).getAbsoluteValue();
		}
		return var_total;
	}

	void formatChanged()
	{
		chart.markDirty(1536);
	}

	/**
	 * A series stands for no single point.
	 */
	public int getPointIndex()
	{
		return -1;
	}

	/**
	 * The automatic fill color of the series.
	 */
	public int getAutoColorIndex()
	{
		return AutoColors.backgroundIndex(seriesIndex, usesAlternateColors());
	}

	public FormatBuffer appendTo(FormatBuffer var_fb)
	{
		var_fb.append(getName());
		return var_fb;
	}

	public Format getSeriesFormat()
	{
		FormatImpl var_result = new FormatImpl(chart);
		format.writeAll(var_result);
		marker.writeMarker(var_result);
		labelFormat.writeValueFormat(var_result);
		var_result.indexes2Values();
		return var_result;
	}

	/**
	 * Points that had the series format take the new one too.
	 */
	public void setSeriesFormat(Format var_format) throws F1Exception
	{
		FormatImpl var_impl = (FormatImpl) var_format;
		boolean[] var_following = new boolean[points.count];
		for (int var_point = 0; var_point < points.count; var_point++)
		{
			var_following[var_point] = getPoint(var_point).matchesSeries();
		}
		var_impl.values2Indexes();
		format.readFormat(var_impl);
		marker.readMarker(var_impl);
		labelFormat.readValueFormat(var_impl);
		for (int var_point = 0; var_point < points.count; var_point++)
		{
			if (var_following[var_point])
			{
				getPoint(var_point).loadFromSeries();
			}
		}
		formatChanged();
	}

	/**
	 * Matches the points to the model's point count and reads their values again.
	 */
	void refresh()
	{
		int var_count = getModel().getCount();
		for (int var_point = points.count; var_point < var_count; var_point++)
		{
			DataPoint var_new = new DataPoint(this, var_point);
			points.add(var_new);
			var_new.loadFromSeries();
		}
		points.setSize(var_count, true);
		for (int var_point = 0; var_point < var_count; var_point++)
		{
			getPoint(var_point).updateType();
			getPoint(var_point).refreshValues();
		}
	}

	/**
	 * Takes the formats, trend lines and points of var_source; the values are read again by refresh.
	 */
	void copyFrom(ChartSeries var_source) throws F1Exception
	{
		enabled = var_source.enabled;
		stackGroup = var_source.stackGroup;
		format.copyFrom(var_source.format);
		marker.copyFrom(var_source.marker);
		labelFormat.copyFrom(var_source.labelFormat);
		view.copyFrom(var_source.view);
		trendLines.setSize(0, false);
		for (int var_index = 0; var_index < var_source.trendLines.count; var_index++)
		{
			TrendLine var_line = new TrendLine(chart);
			var_line.copyFrom((TrendLine) var_source.trendLines.elements[var_index]);
			trendLines.add(var_line);
		}
		SeriesCopyInfo var_info = new SeriesCopyInfo(this);
		points.setSize(0, false);
		for (int var_point = 0; var_point < var_source.points.count; var_point++)
		{
			points.add(var_source.getPoint(var_point).clone(var_info));
		}
	}
}
