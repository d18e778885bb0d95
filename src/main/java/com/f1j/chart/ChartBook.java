package com.f1j.chart;

import com.f1j.util.CellValue;
import com.f1j.util.F1Exception;
import com.f1j.util.FormatBuffer;
import com.f1j.util.Group;
import com.f1j.util.ObjectList;
import com.f1j.util.TextBuffer;
import com.f1j.util.ValueFormat;

/**
 * The chart model over a ChartDataModel: its plot group, series and formats, and the number formatting
 * they share. dirty and layoutDirty collect what must be drawn or laid out again.
 */
public class ChartBook
{
	private final ChartDataModel model;
	public final PlotGroup groupInfo;
	public final SeriesFormat defaultFormat;
	public final FormatOwner formatOwner;
	/**
	 * The chart title: the model's default value.
	 */
	public final LabelFormat header;
	public final SeriesList seriesList = new SeriesList();
	/**
	 * The plot area's fill and border, and its bounds in 1/4000 of the chart while not automatic.
	 */
	public final SeriesFormat plotFormat;
	/**
	 * The category (x) axis, then the value (y) axes.
	 */
	public final ObjectList axes = new ObjectList();
	public boolean percentHidden;
	public int dirty;
	public int layoutDirty;
	private final TextBuffer scratchBuffer = new TextBuffer();
	private ValueFormat percentFormat;

	public ChartBook(ChartDataModel var_model)
	{
		model = var_model;
		groupInfo = new PlotGroup(this);
		defaultFormat = new SeriesFormat(this);
		defaultFormat.applyDefaults(true, true);
		formatOwner = new FormatOwner(this);
		formatOwner.applyDefaults(true, true);
		header = new LabelFormat(this);
		plotFormat = new SeriesFormat(this);
		plotFormat.setDefaults(true);
		axes.add(new ChartAxis(this, (short) 0));
		axes.add(new ChartAxis(this, (short) 1));
	}

	/**
	 * Axis type 0 is the category axis, type 1 var_index the value axes.
	 */
	public ChartAxis getAxis(short var_type, int var_index)
	{
		return (ChartAxis) axes.elements[var_type == 0 ? 0 : 1 + var_index];
	}

	public ChartDataModel getModel()
	{
		return model;
	}

	/**
	 * Matches the series to the model's series and reads their points again.
	 */
	public void refresh()
	{
		int var_count = model.getSeriesCount();
		for (int var_index = seriesList.count; var_index < var_count; var_index++)
		{
			seriesList.add(new ChartSeries(this, var_index));
		}
		seriesList.setSize(var_count, true);
		for (int var_index = 0; var_index < var_count; var_index++)
		{
			seriesList.get(var_index).refresh();
		}
		formatOwner.refreshItems();
		header.loadLabel();
		markDirty(1536);
	}

	/**
	 * Takes the group settings, the legend and axes, and the formats of var_source.
	 */
	public void copyFrom(ChartBook var_source) throws F1Exception
	{
		groupInfo.chartType = var_source.groupInfo.chartType;
		groupInfo.stacked = var_source.groupInfo.stacked;
		groupInfo.percent = var_source.groupInfo.percent;
		groupInfo.varyColors = var_source.groupInfo.varyColors;
		groupInfo.valueMode = var_source.groupInfo.valueMode;
		groupInfo.explosion = var_source.groupInfo.explosion;
		percentHidden = var_source.percentHidden;
		defaultFormat.copyFrom(var_source.defaultFormat);
		header.copyFrom(var_source.header);
		plotFormat.copyFrom(var_source.plotFormat);
		formatOwner.copyFrom(var_source.formatOwner);
		formatOwner.legend.visible = var_source.formatOwner.legend.visible;
		formatOwner.legend.position = var_source.formatOwner.legend.position;
		axes.setSize(0, false);
		for (int var_index = 0; var_index < var_source.axes.count; var_index++)
		{
			ChartAxis var_axis = new ChartAxis(this, (short) 0);
			var_axis.copyFrom((ChartAxis) var_source.axes.elements[var_index]);
			axes.add(var_axis);
		}
		seriesList.setSize(0, false);
		for (int var_index = 0; var_index < var_source.seriesList.getCount(); var_index++)
		{
			ChartSeries var_series = new ChartSeries(this, var_index);
			var_series.copyFrom(var_source.seriesList.get(var_index));
			seriesList.add(var_series);
		}
		refresh();
	}

	/**
	 * Gives every part its default format again: fill and line, font, text and number format, a
	 * series its marker, label and trend line formats; points take their series' formats.
	 */
	public void resetFormats()
	{
		defaultFormat.applyDefaults(true, true);
		formatOwner.applyDefaults(true, true);
		header.applyDefaults(true, true);
		plotFormat.setDefaults(true);
		for (int var_index = 0; var_index < axes.count; var_index++)
		{
			((ChartAxis) axes.elements[var_index]).applyDefaults(true, false);
			((ChartAxis) axes.elements[var_index]).title.applyDefaults(true, true);
		}
		for (int var_index = 0; var_index < seriesList.getCount(); var_index++)
		{
			ChartSeries var_series = seriesList.get(var_index);
			var_series.format.setDefaults(true);
			var_series.marker.setFromIndex(var_index);
			var_series.labelFormat.applyDefaults(true, false);
			var_series.view.initFont();
			for (int var_line = 0; var_line < var_series.trendLines.count; var_line++)
			{
				((TrendLine) var_series.trendLines.elements[var_line]).setDefaults(true);
			}
			for (int var_point = 0; var_point < var_series.points.count; var_point++)
			{
				var_series.getPoint(var_point).loadFromSeries();
			}
		}
		markLayoutDirty(1536);
	}

	public void markDirty(int var_flags)
	{
		dirty |= var_flags;
	}

	public void markLayoutDirty(int var_flags)
	{
		layoutDirty |= var_flags;
		dirty |= var_flags;
	}

	public void invalidatePoint(int var_flags, int var_series, int var_point)
	{
		dirty |= var_flags;
	}

	public boolean isPercentHidden()
	{
		return percentHidden;
	}

	public Group getGroup()
	{
		return model.getGroup();
	}

	public FormatBuffer getScratchBuffer()
	{
		return scratchBuffer;
	}

	/**
	 * A value that is no number, such as the percentage of a zero total, is not available.
	 */
	public CellValue toCellValue(double var_value)
	{
		if (Double.isNaN(var_value) || Double.isInfinite(var_value))
			return new CellValue((short) 4, 7, null);
		return new CellValue((short) 1, var_value, null);
	}

	public ValueFormat getPercentFormat()
	{
		if (percentFormat == null)
		{
			try
			{
				percentFormat = new ValueFormat(getGroup(), "0%");
			}
			catch (F1Exception e)
			{
				throw new IllegalStateException(e);
			}
		}
		return percentFormat;
	}

	/**
	 * Writes a cell value into var_fb in place of what it held: a number in var_format, or else in
	 * the cell's format or the model's default one; a text as it is; an error as #N/A. A null cell leaves var_fb
	 * empty.
	 */
	public FormatBuffer formatValue(CellValue var_cell, ValueFormat var_format, FormatBuffer var_fb)
	{
		var_fb.clear();
		if (var_cell == null)
		{
			return var_fb;
		}
		switch (var_cell.type)
		{
		case 1:
		case 3:
			ValueFormat var_used = var_format != null ? var_format :
					var_cell.getFormat() != null ? var_cell.getFormat() : model.getDefaultValueFormat();
			var_used.formatNumber(getGroup(), var_cell.value, var_fb);
			break;
		case 2:
			var_fb.append(var_cell.text);
			break;
		case 4:
			var_fb.append("#N/A");
			break;
		}
		return var_fb;
	}
}
