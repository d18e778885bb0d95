package com.f1j.mvc;

import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEditSupport;

/**
 * Hands a chart's edits to the listeners that keep them for undo; a missing (null) listener is
 * not added.
 */
public class ChartEditSupport extends UndoableEditSupport
{
	public synchronized void addUndoableEditListener(UndoableEditListener listener)
	{
		if (listener != null)
			super.addUndoableEditListener(listener);
	}

	public boolean hasListeners()
	{
		return getUndoableEditListeners().length > 0;
	}
}
