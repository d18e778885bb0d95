package com.f1j.chart;

import com.f1j.util.FormatBuffer;

/**
 * The category labels of a plot group. Scatter (8) and bubble (9) charts have numeric categories:
 * each point's x value.
 */
public class DataLabels
{
	private final PlotGroup group;
	public final Categories categories = new Categories();

	DataLabels(PlotGroup var_group)
	{
		group = var_group;
	}

	public boolean hasNumericCategories()
	{
		return group.chartType == Constants.TYPE_SCATTER || group.chartType == Constants.TYPE_BUBBLE;
	}

	public class Categories
	{
		/**
		 * Writes the category label of a point from the model into var_fb.
		 */
		public FormatBuffer appendLabel(int var_index, FormatBuffer var_fb)
		{
			ChartBook var_book = group.book;
			return var_book.formatValue(var_book.getModel().getLabel(var_index), null, var_fb);
		}
	}
}
