package com.f1j.ss;

/**
 * Places the graphic objects of a view's sheet.
 */
public class ObjectPainter
{
	View view;

	ObjectPainter(View view)
	{
		this.view = view;
	}

	/**
	 * Returns null for an object that is not on the view's sheet.
	 */
	public ObjectPaintInfo getPaintInfo(GRObject obj)
	{
		if (!((SheetImpl) view.sheet).objects.contains(obj))
			return null;
		return new ObjectPaintInfo(obj.bounds, view.transform);
	}
}
