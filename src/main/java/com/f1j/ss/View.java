package com.f1j.ss;

import com.f1j.paint.ColorPalette;
import com.f1j.paint.Outline;

import java.awt.geom.AffineTransform;
import java.util.ArrayList;

/**
 * A view of a sheet: it places the sheet's objects through its painter, maps them to the screen
 * with its transform, and takes input through its controller, which is null for a view that takes
 * none.
 */
public class View extends SheetHost
{
	Controller			controller;
	AffineTransform		transform = new AffineTransform();
	ObjectPainter[]		painters = { new ObjectPainter(this) };

	public View(Sheet sheet)
	{
		super(sheet);
	}

	/**
	 * Layer 0 holds the graphic objects.
	 */
	public ObjectPainter getPainter(int layer)
	{
		return painters[layer];
	}

	public Object getController()
	{
		return controller;
	}

	public void setController(Controller controller)
	{
		this.controller = controller;
	}

	/**
	 * The outline of each selected object of the sheet, placed in this view by its node, for its
	 * handles to be drawn.
	 */
	public ArrayList<Outline> getSelectedOutlines()
	{
		ArrayList<Outline> outlines = new ArrayList<>();
		for (ObjectNode node = selection.head; node != null; node = node.next)
		{
			Outline outline = new Outline();
			node.paintTo(this, outline);
			outlines.add(outline);
		}
		return outlines;
	}

	/**
	 * The colours of the book that the sheet belongs to.
	 */
	public ColorPalette getPalette()
	{
		return ((BookImpl)sheet.getBook()).palette;
	}
}
