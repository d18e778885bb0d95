package com.f1j.ss;

import com.f1j.mvc.ViewCommand;

/**
 * The undo record of a change to a book: made before the change, and kept once it is done.
 */
public class UndoAction extends ViewCommand
{
	public UndoAction(int id)
	{
		super(id);
	}
}
