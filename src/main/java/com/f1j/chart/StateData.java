package com.f1j.chart;

import com.f1j.paint.Rect;

/**
 * The stored position and size of a chart frame, in 1/4000 of the plot size. While autoSize is set
 * the layout sizes the frame itself.
 */
public class StateData extends Rect
{
	public boolean autoSize = true;

	public void copyFrom(StateData var_source)
	{
		x = var_source.x;
		y = var_source.y;
		width = var_source.width;
		height = var_source.height;
		autoSize = var_source.autoSize;
	}

	/**
	 * Gives the frame back to the layout; var_clear also empties the stored bounds.
	 */
	public void setDefaults(boolean var_clear)
	{
		autoSize = true;
		if (var_clear)
		{
			x = y = width = height = 0;
		}
	}
}
