package com.f1j.chart;

import com.f1j.paint.FontInfo;
import com.f1j.paint.TextStyle;
import com.f1j.util.FormatBuffer;

/**
 * The text side of a chart frame: its text style, its text, its font and the font's colour.
 */
public interface FrameSource
{
	TextStyle getTextStyle();

	/**
	 * The frame's text in a scratch buffer.
	 */
	FormatBuffer formatText(int var_mode);

	FontInfo getFont();

	int getFontColorIndex();
}
