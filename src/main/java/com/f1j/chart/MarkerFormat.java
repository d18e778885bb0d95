/*
 * Marker size, style, foreground and background color indexes, plus an automatic flag, for a
 * series or point marker. setFromIndex fills in automatic values taken from AutoColors for a given
 * index, and matchesIndex checks whether the marker equals that automatic look. Reading from a
 * FormatImpl updates each field only when its change flag is set.
 */
package com.f1j.chart;

import com.f1j.util.Obj;

public class MarkerFormat extends Obj
{
	public boolean markerAuto;
	public int foregroundIndex;
	public int backgroundIndex;
	public int markerSize;
	public short markerStyle; 
	
	public void copyFrom(MarkerFormat var_format)
	{
		markerSize = var_format.markerSize;
		markerStyle = var_format.markerStyle;
		foregroundIndex = var_format.foregroundIndex;
		backgroundIndex = var_format.backgroundIndex;
		markerAuto = var_format.markerAuto;
	}

	public boolean isSameAs(MarkerFormat var_format)
	{
		if (markerSize == var_format.markerSize &&
					markerStyle == var_format.markerStyle &&
					foregroundIndex == var_format.foregroundIndex &&
					backgroundIndex == var_format.backgroundIndex &&
					markerAuto == var_format.markerAuto ) 
		{
				return true;
		}
		return false;
	}

	void writeMarker(FormatImpl var_format)
	{
		var_format.setMarkerAuto(markerAuto);
		var_format.storeMarkerForeground(foregroundIndex);
		var_format.storeMarkerBackground(backgroundIndex);
		var_format.storeMarkerSize(markerSize);
		var_format.storeMarkerStyle(markerStyle);
	}

	/**
	 * Automatic markers always report size 100, whatever markerSize holds.
	 */
	int getMarkerSize()
	{
		return markerAuto ? 100 : markerSize;
	}

	void setFromIndex(int index)
	{
		markerSize = 100;
		markerStyle = AutoColors.markerStyle(index);
		backgroundIndex = AutoColors.backgroundIndex(index, false);
		foregroundIndex = AutoColors.foregroundIndex(index);
		markerAuto = true;
	}

	/**
	 * An automatic marker matches any index. Otherwise all four fields must equal what
	 * setFromIndex(index) would store, so a marker set from index 3 and then switched off
	 * automatic still matches 3.
	 */
	boolean matchesIndex(int index)
	{
		if (markerAuto)
		{
			return true;
		}
		if (! (markerSize == 100 && 
				markerStyle == AutoColors.markerStyle(index) &&
				backgroundIndex == AutoColors.backgroundIndex(index, false) &&
				foregroundIndex == AutoColors.foregroundIndex(index)) )
		{
			return false;
		}
		return true;
	}

	public void setAll(int var_backgroundIndex, int var_foregroundIndex, int var_markerSize,
             short var_markerStyle, boolean var_markerAuto)
	{
		backgroundIndex = var_backgroundIndex;
		foregroundIndex = var_foregroundIndex;
		markerSize = var_markerSize;
		markerStyle = var_markerStyle;
		markerAuto = var_markerAuto;
	}

	/**
	 * Nothing changes without a marker part, and fields whose flags are not set keep their values.
	 */
	void readMarker(FormatImpl var_format)
	{
		if(var_format.hasMarkerFormat())
		{
			if (var_format.isChanged((short)504))
			{
				foregroundIndex = var_format.markerForegroundIndex();
			}
			if (var_format.isChanged((short)503))
			{
				backgroundIndex = var_format.markerBackgroundIndex();
			}
			if (var_format.isChanged((short)505))
			{
				markerSize = var_format.getMarkerSize();
			}
			if (var_format.isChanged((short)502))
			{
				markerStyle = var_format.getMarkerStyle();
			}
			if (var_format.isChanged((short)506))
			{
				markerAuto = var_format.isMarkerAuto();
			}
		}
	}
}
