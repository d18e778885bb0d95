package com.f1j.chart;

/**
 * A trend line of a series: its line, and its type (0 linear, 1 logarithmic, 2 polynomial, 3 power,
 * 4 exponential, 5 moving average) with the polynomial's order or the average's period.
 */
public class TrendLine extends FillableFormat
{
	public short type;
	public int period = 2;

	public TrendLine(ChartBook var_book)
	{
		super(var_book);
		setDefaults(true);
	}

	void copyFrom(TrendLine var_source)
	{
		super.copyFrom(var_source);
		type = var_source.type;
		period = var_source.period;
	}
}
