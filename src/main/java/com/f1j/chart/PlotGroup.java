package com.f1j.chart;

/**
 * A chart group: the chart type of its series, stacking (percent: each stack sums to 100%), varied
 * point colors, the default label placement and the range of points shown.
 */
public class PlotGroup
{
	final ChartBook book;
	public short chartType;
	public boolean stacked;
	public boolean percent;
	public boolean varyColors;
	/**
	 * 1 when points with missing values are plotted. It is the plot's empty-values type: 0 not
	 * plotted, 1 as zero, 2 interpolated.
	 */
	public int valueMode;
	public int placement;
	/**
	 * How far pie slices are pulled out from the centre, in percent of the radius.
	 */
	public int explosion;
	/**
	 * 1 when a format change redraws the whole chart.
	 */
	public int updateMode;
	public final DataLabels dataLabels = new DataLabels(this);

	PlotGroup(ChartBook var_book)
	{
		book = var_book;
	}

	public boolean isVaryColors()
	{
		return varyColors;
	}

	public boolean isStacked()
	{
		return stacked;
	}

	public ChartSeries getSeries(int var_index)
	{
		return book.seriesList.get(var_index);
	}

	public int getDefaultPlacement()
	{
		return placement;
	}

	public int getUpdateMode()
	{
		return updateMode;
	}

	/**
	 * The group is its own point range: every point of the model.
	 */
	public PlotGroup getPointRange()
	{
		return this;
	}

	public boolean contains(int var_index)
	{
		return var_index >= 0 && var_index < book.getModel().getCount();
	}

	/**
	 * Categories are numbered from 1.
	 */
	public int getCategoryNumber(int var_index)
	{
		return var_index + 1;
	}
}
