package com.f1j.chart;

import com.f1j.paint.FontInfo;
import com.f1j.paint.TextStyle;
import com.f1j.util.FormatBuffer;

/**
 * The text side of a chart frame: its text style, its text and its font.
 */
public interface FrameSource
{
	TextStyle getTextStyle();

	/**
	 * The frame's text in a scratch buffer.
	 */
	FormatBuffer formatText(int var_mode);

	FontInfo getFont();
}
