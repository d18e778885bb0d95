package com.f1j.chart;

import com.f1j.paint.FillFormat;
import com.f1j.paint.FontSpec;
import com.f1j.paint.TextFormat;
import com.f1j.util.F1Exception;
import com.f1j.util.FormatBuffer;

/**
 * What one legend entry shows: its key (a line with a marker, or a filled box, in the series
 * colour), its text and the text's font.
 */
public interface LegendEntry
{
	void removeFromLegend();

	boolean isLineStyle();

	boolean hasMarker();

	/**
	 * The automatic colour of the series or point.
	 */
	int getAutoColorIndex();

	int getWeight();

	int getLineType();

	int getMarkerStyle();

	MarkerFormat getMarker();

	FillFormat getFillFormat();

	TextFormat getTextFormat();

	int getRank();

	FontSpec getFont();

	int getFontColorIndex();

	Format createFormat();

	void applyFormat(Format var_format) throws F1Exception;

	FormatBuffer appendTo(FormatBuffer var_fb);
}
