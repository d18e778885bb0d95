package com.f1j.chart;

import com.f1j.paint.FontInfo;

/**
 * The text side of a chart frame: its font.
 */
public interface FrameSource
{
	FontInfo getFont();
}
