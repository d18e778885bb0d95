package com.f1j.chart;

import com.f1j.paint.FillFormat;
import com.f1j.paint.LineFormat;

/**
 * The box style of a chart frame: shadow, border line and fill.
 */
public interface LayoutStyle
{
	boolean hasShadow();

	LineFormat getLineFormat();

	FillFormat getFillFormat();
}
