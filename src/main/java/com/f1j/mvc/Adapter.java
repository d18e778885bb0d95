package com.f1j.mvc;

import com.f1j.util.Group;

/**
 * Joins a view (a book or a chart) to its environment: the group whose locale and strings it
 * uses.
 */
public class Adapter
{
	private final Group group;

	public Adapter(Group group)
	{
		this.group = group;
	}

	public Group getGroup()
	{
		return group;
	}
}
