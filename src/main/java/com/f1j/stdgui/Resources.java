/*
 * Gives callers one shared set of interface strings, read from strings.properties beside the
 * class.
 */
package com.f1j.stdgui;

import com.f1j.util.Group;
import com.f1j.util.RscBase;

/**
 * The strings of the user interface, shipped in strings.properties beside this class.
 */
public class Resources extends RscBase
{
	private static Resources instance;

	protected Resources()
	{
		super(Resources.class, "strings.properties");
	}

	/**
	 * Group and lcid are not read: the first call builds the instance, and synchronized keeps it
	 * to one.
	 */
	public static synchronized RscBase getResources(Group group, int lcid)
	{
		if(instance == null)
			instance = new Resources();
		return instance;
	}

	public static RscBase getResources(Group group)
	{
		return getResources(group, group.getUILocale());
	}

	public static RscBase getGroupResources(Group group)
	{
		return getResources(group);
	}
}
