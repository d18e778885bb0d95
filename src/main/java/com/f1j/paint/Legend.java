package com.f1j.paint;

/**
 * The settings of a chart legend. Positions: 0 bottom, 1 right (at the top when short), 2 top,
 * 3 right, 4 left, 5 top right, 6 bottom right, 8 top left, 9 bottom left. bounds holds its
 * size in units (1/1440 inch), kept from the last layout.
 */
public class Legend
{
	public boolean visible = true;
	public int position = 3;
	public boolean autoShrink = true;
	public boolean textVertical;
	/** The smallest font size, in units, that shrinking goes down to. */
	public int minFontSize = 120;
	public final Rect bounds = new Rect();

	/**
	 * At the bottom and top the entries go in rows, elsewhere in a column.
	 */
	public boolean isVertical()
	{
		return position != 0 && position != 2;
	}
}
