package com.f1j.mvc;

/**
 * A command done on a view, known by its id; once done, the view keeps it for undo.
 */
public class ViewCommand
{
	public final int id;

	public ViewCommand(int id)
	{
		this.id = id;
	}
}
