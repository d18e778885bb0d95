package com.f1j.paint;

/**
 * A line: palette color index, weight and style (0 = no line), or automatic.
 */
public class LineFormat
{
	public int colorIndex;
	public int weight = 1;
	public int style = 1;
	public boolean auto = true;

	public void copyFrom(LineFormat var_format)
	{
		colorIndex = var_format.colorIndex;
		weight = var_format.weight;
		style = var_format.style;
		auto = var_format.auto;
	}

	public boolean isSameAs(LineFormat var_format)
	{
		return colorIndex == var_format.colorIndex && weight == var_format.weight &&
				style == var_format.style && auto == var_format.auto;
	}

	public void setColorIndex(int var_colorIndex)
	{
		colorIndex = var_colorIndex;
	}

	public void setWeight(int var_weight)
	{
		weight = var_weight;
	}

	/**
	 * The width of the line in units (1/1440 inch): a pixel at 96 to the inch for each step of
	 * weight.
	 */
	public int getWidth()
	{
		return weight * 15;
	}

	public void setStyle(int var_style)
	{
		style = var_style;
	}

	public void setAuto(boolean var_auto)
	{
		auto = var_auto;
	}

	public boolean isAuto()
	{
		return auto;
	}

	public boolean isNone()
	{
		return !auto && style == 0;
	}
}
