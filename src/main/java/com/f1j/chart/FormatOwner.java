package com.f1j.chart;

/**
 * The group-level format of the legend items: items without a font, font color or border of their
 * own take this one's. activeItems lists the active items in legend order.
 */
public class FormatOwner extends SeriesFormat
{
	public final com.f1j.util.ObjectList activeItems = new com.f1j.util.ObjectList();

	FormatOwner(ChartBook var_book)
	{
		super(var_book);
	}

	void removeItem(AbstractSeriesFormat var_item)
	{
		int var_index = activeItems.indexOf(var_item);
		if (var_index != -1)
		{
			activeItems.remove(var_index);
		}
	}

	/**
	 * Lists the active items again: with varied colors the points of each series, otherwise the
	 * series.
	 */
	void refreshItems()
	{
		activeItems.setSize(0, false);
		SeriesList var_list = context.seriesList;
		for (int var_series = 0; var_series < var_list.getCount(); var_series++)
		{
			ChartSeries var_item = var_list.get(var_series);
			if (!context.groupInfo.isVaryColors())
			{
				addActive(var_item.view);
			}
			for (int var_point = 0; context.groupInfo.isVaryColors() && var_point < var_item.points.count; var_point++)
			{
				addActive(var_item.getPoint(var_point).seriesFormat);
			}
		}
	}

	private void addActive(AbstractSeriesFormat var_item)
	{
		if (var_item.active)
		{
			activeItems.add(var_item);
		}
	}
}
