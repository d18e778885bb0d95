/*
 * Adds text state, a value format, a border, and a font with its color index to the line and fill
 * of FillableFormat. A null font and color index -1 mean inherit: getFont and getFontColorIndex
 * then ask defaultFont and defaultFontColorIndex. These read the workbook's defaultFormat here and
 * the group owner in subclasses, while the defaultFormat itself holds the model's default font and
 * color 0. writeAll and readFormat move all parts to and from a FormatImpl in the same order:
 * fill, text state, font, border, value format.
 */
package com.f1j.chart;

import com.f1j.paint.BorderFormat;
import com.f1j.paint.FontInfo;
import com.f1j.util.FormatBuffer;
import com.f1j.util.TextBuffer;
import com.f1j.util.ValueFormat;

public class SeriesFormat extends FillableFormat implements FrameSource
{
	public StateData textFormat;
	public boolean valueFormatLinked;
	public ValueFormat valueFormat;
	public BorderFormat borderFormat;
	private FontInfo font;
	private int fontColorIndex;
	
	public SeriesFormat(ChartBook var_book)
	{
		super(var_book);
		textFormat = new StateData();
		borderFormat = new BorderFormat();
	}

	/**
	 * Font and value format go through the model, so the copy holds the model's equivalents. A
	 * failing lookup keeps the source object.
	 */
	public void copyFrom(SeriesFormat var_other)
	{
		super.copyFrom(var_other);
		textFormat.copyFrom(var_other.textFormat);
		font = resolveFont(var_other.font);
		valueFormat = resolveValueFormat(var_other.valueFormat);
		valueFormatLinked = var_other.valueFormatLinked;
		fontColorIndex = var_other.fontColorIndex;
		borderFormat.copyFrom(var_other.borderFormat);
	}

	private FontInfo resolveFont(FontInfo var_font)
	{
		FontInfo result = var_font;

		try 
		{
			ChartDataModel model = getChartModel();

			if (var_font != null && model != null) 
			{    
				result = model.resolveFont(var_font);
			}
		} catch (Throwable e) 
		{
			result = var_font;
		}

		return result;
	}

	/**
	 * Unlike resolveFont, a null format is still passed to the model.
	 */
	private ValueFormat resolveValueFormat(ValueFormat var_format)
	{
		ValueFormat result = var_format;
		try {
			ChartDataModel model = getChartModel();

			if (model != null)
			{
				result = model.resolveValueFormat(var_format);
			}

		} catch (Throwable e)
		{
			result = var_format;
		}

		return result;
	}

	/**
	 * Fonts and value formats are compared by reference, not by content.
	 */
	public boolean isSameAs(SeriesFormat var_format)
	{
		if (super.isSameAs(var_format) && sameFont(var_format) &&
				valueFormat == var_format.valueFormat &&
				valueFormatLinked == var_format.valueFormatLinked &&
				borderFormat.isSameAs(var_format.borderFormat))
		{
			return true;
		}
		return false;
	}

	public boolean sameFont(SeriesFormat var_format)
	{
		if (font == var_format.font && fontColorIndex == var_format.fontColorIndex)
		{
			return true;
		}
		return false;
	}

	/**
	 * Gives the workbook's default format the model's default font and color 0, and every other
	 * format null and -1. isDefaultFont and hasDefaultFontIndex test for the same pair.
	 */
	void initFont()
	{
		font = this == context.defaultFormat ? getChartModel().getDefaultFont() : null;
		fontColorIndex = this == context.defaultFormat ? 0 : -1;
	}

	ChartDataModel getChartModel()
	{
		return context.getModel();
	}

	public FontInfo getFont()
	{
		FontInfo result = null;

		if (hasFont())
		{
			result = font;
		}
		else
		{
			result = defaultFont();
		}

		return result;
	}

	public int getFontColorIndex()
	{
		return fontColorIndex == -1 ? defaultFontColorIndex() : fontColorIndex;
	}

	public StateData getTextFormat()
	{
		return textFormat;
	}

	public StateData getTextStyle()
	{
		return textFormat;
	}

	/**
	 * A new buffer, since the text may be formatted in the scratch buffer.
	 */
	public FormatBuffer formatText(int var_mode)
	{
		return appendTo(new TextBuffer());
	}

	FontInfo defaultFont()
	{
		return context.defaultFormat.getFont();
	}

	int defaultFontColorIndex()
	{
		return context.defaultFormat.getFontColorIndex();
	}

	/**
	 * Change flag 6 is cleared after storing. Any exception from that step is ignored, so the font
	 * stays written.
	 */
	void writeColors(FormatImpl var_format)
	{
		var_format.storeFont(getFont());
		var_format.setFontColorIndex(getFontColorIndex());

		try
		{
			var_format.setChanged((short)6, false);
		}
		catch (Throwable e)
		{
		}
	}

	/**
	 * getFont may return a shared FontInfo, such as the default format's. Its colorIndex is
	 * therefore set to the effective color only while storing and restored afterwards.
	 */
	void writeFont(FormatImpl var_format)
	{
		FontInfo var_font = getFont();
		int var_colorIndex = var_font.colorIndex;
		var_font.colorIndex = getFontColorIndex();
		var_format.storeFontWithColor(var_font);
		var_font.colorIndex = var_colorIndex;
	}

	void writeAll(FormatImpl var_format)
	{
		super.writeAll(var_format);
		var_format.storeState(textFormat);
		writeColors(var_format);
		var_format.storeBorderFormat(borderFormat);
		writeValueFormat(var_format);
	}

	void writeValueFormat(FormatImpl var_format)
	{
		var_format.storeValueFormat(valueFormat);
		var_format.setValueFormatLinkedToDataSource(valueFormatLinked);
	}

	public BorderFormat getBorderFormat()
	{
		return borderFormat;
	}

	public boolean isEnabled()
	{
		return true;
	}

	void onReset()
	{
	}

	public boolean isDefaultFont()
	{
		return hasDefaultFontIndex() && font == (this == context.defaultFormat ? getChartModel().getDefaultFont() : null);
	}

	public boolean hasDefaultFontIndex() 
	{
		return fontColorIndex == (this == context.defaultFormat ? 0 : -1);
	}

	boolean hasFont()
	{
		if (font == null)
		{
			return false;
		} 
		else 
		{
			return true;
		}
	}

	void releaseFont()
	{
		if (hasFont())
		{
			font.release();
		}
	}

	void writeSelf(FormatImpl var_format)
	{
		var_format.loadFont(this);
	}

	/**
	 * The text state is copied only when flag 509 is set, and the border only when present, so
	 * absent parts keep their current values.
	 */
	void readFormat(FormatImpl var_format)
	{
		super.readFormat(var_format);
		if (var_format.isChanged((short) 509))
		{
			textFormat.copyFrom(var_format.getState());
		}
		writeSelf(var_format);
		if(var_format.hasBorderFormat())
		{
			var_format.loadBorderFormat(borderFormat);
		}
		readValueFormat(var_format);
	}

	void readValueFormat(FormatImpl var_format)
	{
		if (var_format.hasValueFormat())
		{
			if(var_format.isChanged((short)16))
			{
				valueFormat = var_format.storedValueFormat();
			}
			if(var_format.isChanged((short)507))
			{
				valueFormatLinked = var_format.isValueFormatLinkedToDataSource();
			}
		}
	}

	public FormatBuffer appendTo(FormatBuffer var_fb)
	{
		return var_fb;
	}

	public void setFont(FontInfo var_font)
	{
		font = var_font;
	}

	public void setFontColorIndex(int var_fontColorIndex)
	{
		fontColorIndex = var_fontColorIndex;
	}

	/**
	 * setFill is passed on as clearColors. The border becomes weight 2, style 1, color index 0 and
	 * not automatic, and the value format becomes the model's default, linked to the data source.
	 */
	public void applyDefaults(boolean setFill, boolean setFont)
	{
		super.setDefaults(setFill);
		textFormat.setDefaults(setFont);
		initFont();
		valueFormat = getChartModel().getDefaultValueFormat();
		valueFormatLinked = true;
		borderFormat.setWeight(2);
		borderFormat.setStyle(1);
		borderFormat.setAuto(false);
		borderFormat.setColorIndex(0);
	}
}
