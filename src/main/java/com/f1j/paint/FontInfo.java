package com.f1j.paint;

/**
 * A font shared through a book's font table, with its palette color index. users counts the
 * holders; release gives one up.
 */
public class FontInfo extends FontSpec
{
	public int colorIndex;
	public int users;

	public FontInfo(String var_name, int var_size, int var_style, int var_colorIndex)
	{
		super(var_name, var_size, var_style);
		colorIndex = var_colorIndex;
	}

	public boolean isSameAs(FontInfo var_font)
	{
		return name.equals(var_font.name) && size == var_font.size && style == var_font.style &&
				colorIndex == var_font.colorIndex;
	}

	public void release()
	{
		if (users > 0)
		{
			users--;
		}
	}
}
