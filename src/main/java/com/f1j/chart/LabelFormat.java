/*
 * Title text taken from the model's title value by loadLabel. Until loadLabel runs, label is null,
 * getText returns null and the title is disabled. A label that formats to empty text is disabled
 * too, and a reset marks the layout dirty.
 */
package com.f1j.chart;

import com.f1j.util.CellValue;
import com.f1j.util.FormatBuffer;

public class LabelFormat extends SeriesFormat implements HeaderModel
{
	CellValue label;

	LabelFormat(ChartBook var_book)
	{
		super(var_book);
	}

	public String getText() 
	{
		if (label == null)
			return null;
		else
			return appendTo(context.getScratchBuffer()).toString();
	}

	void onReset()
	{
		context.markLayoutDirty(1536);
	}

	public boolean isEnabled() 
	{
		if (label == null)
			return false;
		else
		{
			return (appendTo(context.getScratchBuffer()).len > 0);
		}
	}

	void loadLabel() 
	{
		label = getChartModel().getTitleValue();
	}

	public FormatBuffer appendTo(FormatBuffer var_fb) 
	{
		return context.formatValue(label, null, var_fb);
	}
}
