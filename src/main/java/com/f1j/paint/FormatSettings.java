package com.f1j.paint;

/**
 * The color palette of a book: the formats store palette indexes, and a Format exchanged with the
 * dialogs carries the RGB values.
 */
public class FormatSettings
{
	private final int[] colors = {
		0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
		0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080, 0xC0C0C0, 0x808080};

	/**
	 * The RGB value of a palette index, or -1 for an index outside the palette (automatic or
	 * inherited colors).
	 */
	public int getColor(int var_index)
	{
		return var_index >= 0 && var_index < colors.length ? colors[var_index] : -1;
	}

	/**
	 * The first palette index of an RGB value, or -1.
	 */
	public int getIndex(int var_color)
	{
		for (int var_index = 0; var_index < colors.length; var_index++)
		{
			if (colors[var_index] == var_color)
			{
				return var_index;
			}
		}
		return -1;
	}
}
