package com.f1j.chart;

import com.f1j.paint.IntPair;
import com.f1j.paint.Rect;
import com.f1j.paint.TextFormat;

/**
 * The stored position and size of a chart frame, in 1/4000 of the plot size. While autoSize is set
 * the layout sizes and places the frame itself, and offset is how far the user moved it from there
 * (1/4000 of the plot; 1/1000 of the series' bounds for a data label). A data label that is placed
 * sits at its placement spot. It is also the frame's text style.
 */
public class StateData extends Rect implements TextFormat
{
	public boolean autoSize = true;
	public boolean placed = true;
	public boolean offsetLocked;
	public boolean selected;
	public boolean focused;
	public final IntPair offset = new IntPair();
	public int orientation;
	public int indent;
	public boolean multiLine;
	public boolean wordWrap;
	public boolean centered;

	public void copyFrom(StateData var_source)
	{
		x = var_source.x;
		y = var_source.y;
		width = var_source.width;
		height = var_source.height;
		autoSize = var_source.autoSize;
		placed = var_source.placed;
		offsetLocked = var_source.offsetLocked;
		offset.set(var_source.offset.first, var_source.offset.second);
		orientation = var_source.orientation;
		indent = var_source.indent;
		multiLine = var_source.multiLine;
		wordWrap = var_source.wordWrap;
		centered = var_source.centered;
	}

	/**
	 * Gives the frame back to the layout, its text unturned; var_clear also empties the stored
	 * bounds.
	 */
	public void setDefaults(boolean var_clear)
	{
		autoSize = true;
		placed = true;
		offset.set(0, 0);
		orientation = 0;
		if (var_clear)
		{
			x = y = width = height = 0;
		}
	}

	/**
	 * A frame the layout places is stored as its offset from there; any other by its position.
	 */
	public boolean hasRelativeOffset()
	{
		return autoSize;
	}

	public boolean isAutoSize()
	{
		return autoSize;
	}

	public boolean isPlaced()
	{
		return placed;
	}

	public boolean isOffsetLocked()
	{
		return offsetLocked;
	}

	public IntPair getOffset()
	{
		return offset;
	}

	public void setOffset(int var_dx, int var_dy)
	{
		offset.set(var_dx, var_dy);
	}

	public void setSelected(boolean var_selected)
	{
		selected = var_selected;
	}

	public void setFocused(boolean var_focused)
	{
		focused = var_focused;
	}

	public int getOrientation()
	{
		return orientation;
	}

	public boolean isIndented()
	{
		return indent != 0;
	}

	public void setIndent(int var_indent)
	{
		indent = var_indent;
	}

	public void setMultiLine(boolean var_multiLine)
	{
		multiLine = var_multiLine;
	}

	public boolean isWordWrap()
	{
		return wordWrap;
	}

	public void setWordWrap(boolean var_wordWrap)
	{
		wordWrap = var_wordWrap;
	}

	public boolean isCentered()
	{
		return centered;
	}

	public void setCentered(boolean var_centered)
	{
		centered = var_centered;
	}
}
