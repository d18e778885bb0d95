package com.f1j.ss;

import com.f1j.paint.Outline;
import com.f1j.paint.Rect;

/**
 * A graphic object on a sheet.
 */
public class GRObject
{
	boolean	selected;
	/** Where the object lies on its sheet, in pixels at full size. */
	Rect	bounds = new Rect();

	/**
	 * Puts the handles around the object, width by height, at the outline's origin.
	 */
	void paintHandles(Controller controller, Outline outline, int width, int height)
	{
		outline.setBounds(0, 0, width, height);
	}
}
