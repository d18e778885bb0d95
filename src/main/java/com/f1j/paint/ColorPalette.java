/*
 * Each slot holds a Color built from the packed RGB defaults table when the palette is made. Reads
 * and writes go straight to the array by index. Copying or resetting overwrites every slot.
 */
package com.f1j.paint;

import java.awt.Color;

/**
 * The 64 colours a book's formats refer to by index. Slots 0 to 7 are fixed; 8 to 63 may be
 * edited and reset to their defaults.
 */
public class ColorPalette
{
	/**
	 * Packed RGB integers as taken by new Color(int), one per slot; this table's length sets the
	 * palette size.
	 */
	private static final int[] DEFAULTS = {
		0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
		0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
		0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080, 0xC0C0C0, 0x808080,
		0x9999FF, 0x993366, 0xFFFFCC, 0xCCFFFF, 0x660066, 0xFF8080, 0x0066CC, 0xCCCCFF,
		0x000080, 0xFF00FF, 0xFFFF00, 0x00FFFF, 0x800080, 0x800000, 0x008080, 0x0000FF,
		0x00CCFF, 0xCCFFFF, 0xCCFFCC, 0xFFFF99, 0x99CCFF, 0xFF99CC, 0xCC99FF, 0xFFCC99,
		0x3366FF, 0x33CCCC, 0x99CC00, 0xFFCC00, 0xFF9900, 0xFF6600, 0x666699, 0x969696,
		0x003366, 0x339966, 0x003300, 0x333300, 0x993300, 0x993366, 0x333399, 0x333333 };

	private Color[] colors = new Color[DEFAULTS.length];

	public ColorPalette()
	{
		// Fills every slot, so getColor returns no null until setColor stores one.
		resetAll();
	}

	public void copyFrom(ColorPalette palette)
	{
		System.arraycopy(palette.colors, 0, colors, 0, colors.length);
	}

	public Color getColor(int index)
	{
		// An index outside 0 to 63 throws ArrayIndexOutOfBoundsException.
		return colors[index];
	}

	public void setColor(int index, Color color)
	{
		colors[index] = color;
	}

	public void resetColor(int index)
	{
		colors[index] = new Color(DEFAULTS[index]);
	}

	public void resetAll()
	{
		for(int i = 0; i < colors.length; i++)
			resetColor(i);
	}
}
