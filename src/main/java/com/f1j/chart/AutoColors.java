package com.f1j.chart;

/**
 * The automatic colors and marker styles of series and points, by display index. Indexes are into
 * the book palette (FormatSettings): black and white are never picked.
 */
public class AutoColors
{
	/**
	 * Marker styles 1 to 9, in turn.
	 */
	public static short markerStyle(int var_index)
	{
		return (short) (1 + var_index % 9);
	}

	/**
	 * The fill color: palette indexes 2 to 15 in turn; the alternate colors start half way.
	 */
	public static int backgroundIndex(int var_index, boolean var_alternate)
	{
		return 2 + (var_index + (var_alternate ? 7 : 0)) % 14;
	}

	/**
	 * The marker outline: the darker partner of the fill color.
	 */
	public static int foregroundIndex(int var_index)
	{
		return 2 + (var_index + 6) % 14;
	}
}
