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
}
