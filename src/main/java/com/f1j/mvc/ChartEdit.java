package com.f1j.mvc;

import javax.swing.undo.StateEdit;
import javax.swing.undo.StateEditable;
import javax.swing.undo.UndoableEdit;

/**
 * An undoable change of a chart: the chart's state is kept when the edit is made, before the
 * change, and again when it is first undone, after it.
 */
public class ChartEdit extends StateEdit
{
	private static int made;
	private final int order = made++;

	public ChartEdit(StateEditable chart, String name)
	{
		super(chart, name);
	}

	public void undo()
	{
		if (postState == null)
			end();
		super.undo();
	}

	/**
	 * An edit of the same chart made after this one and posted before it (a dialog's, within a
	 * command's) is part of this one, which takes its place.
	 */
	public boolean replaceEdit(UndoableEdit edit)
	{
		return edit instanceof ChartEdit && ((ChartEdit) edit).object == object && ((ChartEdit) edit).order > order;
	}
}
