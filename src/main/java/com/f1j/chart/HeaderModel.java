package com.f1j.chart;

import com.f1j.util.F1Exception;

/**
 * The model of the chart's header (title) frame.
 */
public interface HeaderModel extends LayoutStyle, FrameSource
{
	StateData getTextFormat();

	Format createFormat();

	void applyFormat(Format var_format) throws F1Exception;

	boolean isEnabled();
}
