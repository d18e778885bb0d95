package com.f1j.paint;

/**
 * What one drawn element was: its code (102 legend, 103 legend entry, 104 header, 105 series,
 * 106 point), its index, text, value, area and outline, and the record it was drawn inside.
 */
public class MetaRecord
{
	public final short code;
	public final MetaRecord parent;
	public int index = -1;
	public String text;
	public String value;
	public Rect area;
	public PointPath path;

	public MetaRecord(short code, MetaRecord parent)
	{
		this.code = code;
		this.parent = parent;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * The area is copied, so later moves of the element do not change the record.
	 */
	public void setArea(Rect bounds)
	{
		area = new Rect();
		area.x = bounds.x;
		area.y = bounds.y;
		area.width = bounds.width;
		area.height = bounds.height;
	}

	public void setPath(PointPath points)
	{
		path = new PointPath();
		path.addAll(points);
	}
}
