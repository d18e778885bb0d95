package com.f1j.chart;

import com.f1j.util.FormatBuffer;
import com.f1j.util.TextBuffer;

/**
 * The data-label format of a point, or of a series when point is null. labelType is what the label
 * shows (0 none).
 */
public class PointLabelFormat extends SeriesFormat implements PointLabel
{
	public short labelType;
	DataPoint point;

	PointLabelFormat(DataPoint var_point)
	{
		super(var_point.getWorkbook());
		point = var_point;
	}

	PointLabelFormat(ChartBook var_book)
	{
		super(var_book);
	}

	public void copyFrom(PointLabelFormat var_format)
	{
		super.copyFrom(var_format);
		labelType = var_format.labelType;
	}

	/**
	 * The point's placement, where the point's -1 (default) is 0.
	 */
	public short getPlacement()
	{
		return (short) (point == null ? 0 : Math.max(0, point.clampedPlacement()));
	}

	public short getDefaultPlacement()
	{
		return (short) getGroupInfo().getDefaultPlacement();
	}

	/**
	 * The label type goes with the value format (code 500).
	 */
	void writeValueFormat(FormatImpl var_format)
	{
		super.writeValueFormat(var_format);
		var_format.setDataLabelType(labelType);
	}

	void readValueFormat(FormatImpl var_format)
	{
		super.readValueFormat(var_format);
		if (var_format.isChanged((short) 500))
		{
			labelType = var_format.getDataLabelType();
		}
	}

	public boolean isEnabled()
	{
		return labelType != 0;
	}

	/**
	 * The point's text by the label type: 1 its value (an x-y point's x and y values), 2 its
	 * percentage, 3 its category label, 4 the label and the percentage, 5 its bubble size.
	 */
	public FormatBuffer appendTo(FormatBuffer var_fb)
	{
		if (point == null || labelType == 1 && point.count > 1)
			return point == null ? var_fb : point.appendTo(var_fb);
		if (labelType == 3 || labelType == 4)
			var_fb.append(point.formatLabel(new TextBuffer()).toString());
		if (labelType == 1 || labelType == 5)
			var_fb.append(point.formatPoint(labelType == 1 ? 0 : 2).toString());
		if (labelType == 2 || labelType == 4)
			var_fb.append((labelType == 4 ? " (" : "") + point.formatPercentage() + (labelType == 4 ? ")" : ""));
		return var_fb;
	}
}
