/*
 * Holds a fill's palette index, pattern and automatic flag, copied and compared field by field.
 */
package com.f1j.paint;

/**
 * An area fill: palette color index and pattern (0 = no fill), or automatic.
 */
public class FillFormat
{
	public int colorIndex;
	public int pattern = 1;
	public boolean auto = true;

	public void copyFrom(FillFormat var_format)
	{
		colorIndex = var_format.colorIndex;
		pattern = var_format.pattern;
		auto = var_format.auto;
	}

	public boolean isSameAs(FillFormat var_format)
	{
		return colorIndex == var_format.colorIndex && pattern == var_format.pattern &&
				auto == var_format.auto;
	}

	public void setColorIndex(int var_colorIndex)
	{
		colorIndex = var_colorIndex;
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
		// An automatic fill never counts as none, even with pattern 0; only a non-automatic
		// pattern 0 means no fill.
		return !auto && pattern == 0;
	}
}
