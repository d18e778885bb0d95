package com.f1j.ss;

import java.util.List;

/**
 * Walks the graphic objects of a sheet; current is the object reached.
 */
public class ObjectIterator
{
	List<GRObject>	objects;
	int				index;
	GRObject		current;

	public ObjectIterator(List<GRObject> objects)
	{
		this.objects = objects;
	}

	public boolean first()
	{
		index = -1;
		return next();
	}

	public boolean next()
	{
		current = ++index < objects.size() ? objects.get(index) : null;
		return current != null;
	}
}
