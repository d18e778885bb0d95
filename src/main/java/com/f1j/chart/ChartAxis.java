package com.f1j.chart;

/**
 * An axis of a chart: its line, font and number format, whether it and its gridlines show, its
 * scale type (0 category, 1 value, 2 logarithmic) and its scale: minimum, maximum, major unit and
 * the categories between labels, each NaN while automatic; the format of its title.
 */
public class ChartAxis extends SeriesFormat
{
	public boolean visible = true;
	public boolean majorGrid;
	public boolean minorGrid;
	public short scaleType;
	public final double[] scale = {Double.NaN, Double.NaN, Double.NaN, 1};
	public final LabelFormat title = new LabelFormat(context);

	public ChartAxis(ChartBook var_book, short var_scaleType)
	{
		super(var_book);
		applyDefaults(true, false);
		scaleType = var_scaleType;
		majorGrid = var_scaleType == 1;
	}

	void copyFrom(ChartAxis var_source)
	{
		super.copyFrom(var_source);
		visible = var_source.visible;
		majorGrid = var_source.majorGrid;
		minorGrid = var_source.minorGrid;
		scaleType = var_source.scaleType;
		arraycopy(var_source.scale, 0, scale, 0, scale.length);
		title.copyFrom(var_source.title);
	}
}
