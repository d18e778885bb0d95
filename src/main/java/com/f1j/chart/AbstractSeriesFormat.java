/*
 * Base for the legend entries of a whole series or of a single data point, sharing the group's
 * FormatOwner reached through context.formatOwner. The active flag tracks membership in that
 * owner's item list: activate applies defaults and sets the flag, and removeFromLegend clears it
 * and removes the entry. Font and font color fall back to the owner rather than to the workbook's
 * default format. Reads and writes cover only the font part.
 */
package com.f1j.chart;

import com.f1j.paint.BorderFormat;
import com.f1j.paint.FontInfo;

public abstract class AbstractSeriesFormat extends SeriesFormat implements SeriesItem
{
	public boolean active;

	AbstractSeriesFormat(ChartBook var_wb)
	{
		super(var_wb);
	}

	public void copyFrom(AbstractSeriesFormat var_source)
	{
		super.copyFrom(var_source);
		active = var_source.active;
	}

	/**
	 * Does nothing when the entry is already inactive, so repeated calls are harmless. The font is
	 * reset to inherit from the owner before the entry is removed.
	 */
	public void removeFromLegend()
	{
		if (active)
		{
			active = false;
			initFont();
			getGroupOwner().removeItem(this);
			setDirty(true);
		}
	}

	public abstract int getPointIndex();
	public abstract int getSeriesIndex();

	public abstract int getAutoColorIndex();

	void writeAll(FormatImpl var_format)
	{
		writeColors(var_format);
	}

	public int getRank()
	{
		return getGroupOwner().activeItems.indexOf(this);
	}

	public abstract int getIndex();

	FormatOwner getGroupOwner()
	{
		return context.formatOwner;
	}

	public abstract MarkerFormat getMarker();

	FontInfo defaultFont()
	{
		return getGroupOwner().getFont();
	}

	int defaultFontColorIndex()
	{
		return getGroupOwner().getFontColorIndex();
	}

	public BorderFormat getBorderFormat()
	{
		return getGroupOwner().getBorderFormat();
	}

	void activate()
	{
		super.applyDefaults(true, false);
		active = true;
	}

	void onReset()
	{
		setDirty(false);
	}
	
	void setDirty(boolean recalc)
	{
		if (recalc)
		{
			getGroupOwner().refreshItems();
		}
		
		context.markDirty(1536);
	}

	public boolean isActiveVisible()
	{
		return (active && isDefaultFont());
	}

	public abstract boolean isVisibleSeries();
	public abstract boolean isDisplayed();

	public boolean isEnabled()
	{
		return active;
	}

	/**
	 * Replaces the full SeriesFormat read, so only the font is taken. A font equal to the owner's
	 * is reset to inherit, so the entry keeps following the owner instead of holding its own copy.
	 */
	void readFormat(FormatImpl var_format)
	{
		writeSelf(var_format);

		if (sameFont(getGroupOwner()))
		{
			initFont();
		}
	}

	public abstract boolean isLabelled();

	/**
	 * Lines and x-y points show a line with a marker in the legend, other types a filled box.
	 */
	public boolean isLineStyle()
	{
		short var_type = context.groupInfo.chartType;
		return var_type == Constants.TYPE_LINE || var_type == Constants.TYPE_STEP || var_type == Constants.TYPE_SCATTER;
	}

	public boolean hasMarker()
	{
		return getMarkerStyle() != 0;
	}

	public int getMarkerStyle()
	{
		return getMarker().markerStyle;
	}

	public int getWeight()
	{
		return getLineFormat().getWidth();
	}

	public int getLineType()
	{
		return getLineFormat().style;
	}
}
