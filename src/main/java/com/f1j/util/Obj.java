package com.f1j.util;

/**
 * The root of the model objects.
 */
public class Obj
{
	public static void arraycopy(Object source, int sourcePos, Object dest, int destPos, int length)
	{
		System.arraycopy(source, sourcePos, dest, destPos, length);
	}
}
