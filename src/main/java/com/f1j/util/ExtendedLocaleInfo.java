package com.f1j.util;

/**
 * The locale settings with the names of months and days that dates are formatted with.
 */
public class ExtendedLocaleInfo extends BasicLocaleInfo
{
	public ExtendedLocaleInfo(int lcid)
	{
		super(lcid);
	}
}
