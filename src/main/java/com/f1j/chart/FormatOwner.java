package com.f1j.chart;

import com.f1j.paint.Legend;
import com.f1j.paint.Rect;

/**
 * The group-level format of the legend items: items without a font, font color or border of their
 * own take this one's. activeItems lists the active items in legend order. It is also the legend's
 * model: its entries are the active items, its box this format, its settings the Legend.
 */
public class FormatOwner extends SeriesFormat implements ChartGroup
{
	public final com.f1j.util.ObjectList activeItems = new com.f1j.util.ObjectList();
	public final Legend legend = new Legend();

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
	 * Lists the active items again: with varied colors the points of the first series, one per
	 * category, otherwise the series.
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
			for (int var_point = 0; context.groupInfo.isVaryColors() && var_series == 0 && var_point < var_item.points.count; var_point++)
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

	// ChartGroup: the group settings are those of the chart's plot group

	public boolean isStacked()
	{
		return context.groupInfo.isStacked();
	}

	public int getGroupCount()
	{
		return activeItems.count;
	}

	public int getGroupIndex()
	{
		return 0;
	}

	public SeriesItem getSeries(int var_index)
	{
		return (SeriesItem) activeItems.elements[var_index];
	}

	public int getAxisIndex()
	{
		return 0;
	}

	public String[] getCategoryLabels()
	{
		String[] var_labels = new String[context.getModel().getCount()];
		for (int var_index = 0; var_index < var_labels.length; var_index++)
		{
			var_labels[var_index] = context.groupInfo.dataLabels.categories.appendLabel(var_index, context.getScratchBuffer()).toString();
		}
		return var_labels;
	}

	public short getChartType()
	{
		return context.groupInfo.chartType;
	}

	public void setChartType(short var_type)
	{
		context.groupInfo.chartType = var_type;
		context.refresh();
	}

	public Legend getLegend()
	{
		return legend;
	}

	/**
	 * True when a series shows data labels.
	 */
	public boolean isShowingLabels()
	{
		for (int var_index = 0; var_index < context.seriesList.getCount(); var_index++)
		{
			if (context.seriesList.get(var_index).labelFormat.isEnabled())
			{
				return true;
			}
		}
		return false;
	}

	public boolean isSmoothed()
	{
		return false;
	}

	public boolean isEnabled()
	{
		return legend.visible;
	}

	public void setVisible(boolean var_visible)
	{
		legend.visible = var_visible;
		context.markLayoutDirty(1536);
	}

	/**
	 * Keeps the size of the legend's last layout, in units.
	 */
	public void setLayoutSize(int var_width, int var_height)
	{
		legend.bounds.width = var_width;
		legend.bounds.height = var_height;
	}

	public void applyDefaults()
	{
		applyDefaults(true, true);
	}

	public void resetAll()
	{
		refreshItems();
	}

	public int getPosition()
	{
		return legend.position;
	}

	public boolean isVertical()
	{
		return legend.isVertical();
	}

	public boolean isTextVertical()
	{
		return legend.textVertical;
	}

	public boolean isAutoShrink()
	{
		return legend.autoShrink;
	}

	public Rect getManualBounds()
	{
		return legend.bounds;
	}

	public int getFontSize()
	{
		return getFont().size;
	}

	public int getMinFontSize()
	{
		return legend.minFontSize;
	}

	/**
	 * No entry stays selected.
	 */
	public void clearSelection()
	{
		for (int var_index = 0; var_index < activeItems.count; var_index++)
		{
			((SeriesFormat) activeItems.elements[var_index]).textFormat.setSelected(false);
		}
	}
}
