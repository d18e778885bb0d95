package com.f1j.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Localized strings by number, loaded from a properties resource.
 */
public class RscBase
{
	protected Properties strings = new Properties();

	protected RscBase(Class<?> owner, String name)
	{
		try(InputStream in = owner.getResourceAsStream(name))
		{
			if(in != null)
				strings.load(in);
		}
		catch(IOException e)
		{
			throw new IllegalStateException(name, e);
		}
	}

	public String getString(int id)
	{
		return strings.getProperty(Integer.toString(id), "");
	}

	/**
	 * The name of what a command acts on, such as a part of a chart.
	 */
	public String getCommandName(int command)
	{
		return getString(command);
	}

	/**
	 * The name of a command's change, as an undo list shows it: its label without the dots.
	 */
	public String getEditName(int command)
	{
		return getString(command).replace("...", "");
	}

	/**
	 * The string id with %1 replaced by the argument.
	 */
	public String format(int id, String arg)
	{
		return substitute(getString(id), arg, null, null);
	}

	/**
	 * The template with %1, %2 and %3 replaced by the arguments that are not null.
	 */
	public static String substitute(String template, String arg1, String arg2, String arg3)
	{
		String[] args = { arg1, arg2, arg3 };
		for(int i = 0; i < args.length; i++)
			if(args[i] != null)
				template = template.replace("%" + (i + 1), args[i]);
		return template;
	}
}
