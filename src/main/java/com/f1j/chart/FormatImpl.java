package com.f1j.chart;

import com.f1j.paint.BorderFormat;
import com.f1j.paint.FillFormat;
import com.f1j.paint.FontInfo;
import com.f1j.paint.FormatSettings;
import com.f1j.paint.LineFormat;
import com.f1j.util.F1Exception;
import com.f1j.util.ValueFormat;

/**
 * The Format of the chart model. Each store puts a part in and marks its attribute codes defined
 * and changed: 6 font color, 16 value format, 500 data-label type, 502 to 506 marker style,
 * background, foreground, size and auto, 507 value format linked, 508 fill shadow, 509 the frame's
 * state (position, size and text orientation). The parts keep
 * palette indexes; indexes2Values gives their RGB values for the outside, and values2Indexes takes
 * back the values changed there.
 */
public class FormatImpl implements Format
{
	/** The parts with a color, for getColor and setColor. */
	public static final int FILL = 0, LINE = 1, BORDER = 2, FONT = 3, MARKER_FG = 4, MARKER_BG = 5;

	private final ChartBook book;
	private final boolean[] defined = new boolean[510];
	private final boolean[] changed = new boolean[510];
	private final int[] colorIndexes = new int[6];
	private final int[] colorValues = {-1, -1, -1, -1, -1, -1};
	private FillFormat fill;
	private LineFormat line;
	private BorderFormat border;
	private FontInfo font;
	private boolean fillShadow;
	private ValueFormat valueFormat;
	private boolean valueFormatLinked;
	private boolean markerAuto;
	private int markerSize;
	private short markerStyle;
	private short dataLabelType;
	private StateData state;

	FormatImpl(ChartBook var_book)
	{
		book = var_book;
	}

	private void mark(int var_code)
	{
		defined[var_code] = true;
		changed[var_code] = true;
	}

	public boolean isUndefined(short var_code)
	{
		return !defined[var_code];
	}

	public boolean isChanged(short var_code)
	{
		return changed[var_code];
	}

	public void setChanged(short var_code, boolean var_changed) throws F1Exception
	{
		if (var_code < 0 || var_code >= changed.length)
		{
			throw new F1Exception((short) 35);
		}
		changed[var_code] = var_changed;
	}

	public void setAllChanged(boolean var_changed)
	{
		java.util.Arrays.fill(changed, var_changed);
	}

	private FormatSettings getSettings()
	{
		ChartDataModel var_model = book.getModel();
		return var_model == null ? null : var_model.getFormatSettings();
	}

	public void indexes2Values()
	{
		FormatSettings var_settings = getSettings();
		for (int var_slot = 0; var_settings != null && var_slot < colorIndexes.length; var_slot++)
		{
			colorValues[var_slot] = var_settings.getColor(colorIndexes[var_slot]);
		}
	}

	/**
	 * A value that no longer matches its index becomes the index of that value in the palette; a
	 * value outside the palette leaves the index as it was.
	 */
	public void values2Indexes()
	{
		FormatSettings var_settings = getSettings();
		for (int var_slot = 0; var_settings != null && var_slot < colorIndexes.length; var_slot++)
		{
			int var_value = colorValues[var_slot];
			if (var_value != -1 && var_value != var_settings.getColor(colorIndexes[var_slot]))
			{
				int var_index = var_settings.getIndex(var_value);
				if (var_index != -1)
				{
					colorIndexes[var_slot] = var_index;
				}
			}
		}
	}

	/**
	 * The RGB value of a part's color, or -1 when it has none in the palette.
	 */
	public int getColor(int var_part)
	{
		return colorValues[var_part];
	}

	/**
	 * Gives a part a new RGB value, -1 for none (the automatic font color); the font color
	 * counts as changed (6).
	 */
	public void setColor(int var_part, int var_value)
	{
		colorValues[var_part] = var_value;
		if (var_value == -1)
		{
			colorIndexes[var_part] = -1;
		}
		if (var_part == FONT)
		{
			mark(6);
		}
	}

	public void storeFillFormat(FillFormat var_fill)
	{
		fill = new FillFormat();
		fill.copyFrom(var_fill);
		colorIndexes[FILL] = var_fill.colorIndex;
	}

	public boolean hasFillFormat()
	{
		return fill != null;
	}

	public void loadFillFormat(FillFormat var_fill)
	{
		var_fill.copyFrom(fill);
		var_fill.colorIndex = colorIndexes[FILL];
	}

	public void storeLineFormat(LineFormat var_line)
	{
		line = new LineFormat();
		line.copyFrom(var_line);
		colorIndexes[LINE] = var_line.colorIndex;
	}

	public boolean hasLineFormat()
	{
		return line != null;
	}

	public void loadLineFormat(LineFormat var_line)
	{
		var_line.copyFrom(line);
		var_line.colorIndex = colorIndexes[LINE];
	}

	public void setFillShadow(boolean var_shadow)
	{
		fillShadow = var_shadow;
		mark(508);
	}

	public boolean isFillShadow()
	{
		return fillShadow;
	}

	public void storeBorderFormat(BorderFormat var_border)
	{
		border = new BorderFormat();
		border.copyFrom(var_border);
		colorIndexes[BORDER] = var_border.colorIndex;
	}

	public boolean hasBorderFormat()
	{
		return border != null;
	}

	public void loadBorderFormat(BorderFormat var_border)
	{
		var_border.copyFrom(border);
		var_border.colorIndex = colorIndexes[BORDER];
	}

	public void storeFont(FontInfo var_font)
	{
		font = new FontInfo(var_font.name, var_font.size, var_font.style, var_font.colorIndex);
	}

	public FontInfo storedFont()
	{
		return font;
	}

	public void setFontColorIndex(int var_colorIndex)
	{
		colorIndexes[FONT] = var_colorIndex;
		mark(6);
	}

	public void storeFontWithColor(FontInfo var_font)
	{
		storeFont(var_font);
		setFontColorIndex(var_font.colorIndex);
	}

	/**
	 * Gives the format the book's shared instance of the stored font, and the font color only when
	 * its flag (6) is set.
	 */
	public void loadFont(SeriesFormat var_format)
	{
		if (font != null)
		{
			ChartDataModel var_model = book.getModel();
			var_format.setFont(var_model == null ? font : var_model.lookupFont(font));
			if (changed[6])
			{
				var_format.setFontColorIndex(colorIndexes[FONT]);
			}
		}
	}

	public void storeValueFormat(ValueFormat var_format)
	{
		valueFormat = var_format;
		mark(16);
	}

	public boolean hasValueFormat()
	{
		return defined[16] || defined[507];
	}

	public ValueFormat storedValueFormat()
	{
		return valueFormat;
	}

	public void setValueFormatLinkedToDataSource(boolean var_linked)
	{
		valueFormatLinked = var_linked;
		mark(507);
	}

	public boolean isValueFormatLinkedToDataSource()
	{
		return valueFormatLinked;
	}

	public void setMarkerAuto(boolean var_auto)
	{
		markerAuto = var_auto;
		mark(506);
	}

	public void storeMarkerForeground(int var_index)
	{
		colorIndexes[MARKER_FG] = var_index;
		mark(504);
	}

	public void storeMarkerBackground(int var_index)
	{
		colorIndexes[MARKER_BG] = var_index;
		mark(503);
	}

	public void storeMarkerSize(int var_size)
	{
		markerSize = var_size;
		mark(505);
	}

	public void storeMarkerStyle(short var_style)
	{
		markerStyle = var_style;
		mark(502);
	}

	public boolean hasMarkerFormat()
	{
		return defined[502] || defined[503] || defined[504] || defined[505] || defined[506];
	}

	public int markerForegroundIndex()
	{
		return colorIndexes[MARKER_FG];
	}

	public int markerBackgroundIndex()
	{
		return colorIndexes[MARKER_BG];
	}

	public int getMarkerSize()
	{
		return markerSize;
	}

	public short getMarkerStyle()
	{
		return markerStyle;
	}

	public boolean isMarkerAuto()
	{
		return markerAuto;
	}

	public short getDataLabelType()
	{
		return dataLabelType;
	}

	public void setDataLabelType(short var_type)
	{
		dataLabelType = var_type;
		mark(500);
	}

	public void storeState(StateData var_state)
	{
		state = new StateData();
		state.copyFrom(var_state);
		mark(509);
	}

	/**
	 * The stored state, which the dialogs change in place and then mark changed (509).
	 */
	public StateData getState()
	{
		return state;
	}
}
