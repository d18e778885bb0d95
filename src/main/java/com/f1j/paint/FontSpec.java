package com.f1j.paint;

/**
 * A font by name, size in twips and style bits (1 bold, 2 italic).
 */
public class FontSpec
{
	public String name;
	public int size;
	public int style;

	public FontSpec(String var_name, int var_size, int var_style)
	{
		name = var_name;
		size = var_size;
		style = var_style;
	}
}
