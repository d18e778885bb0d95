package com.f1j.util;

/**
 * The context shared by the books of one group: the locale settings and the scratch objects
 * the formatting code reuses.
 */
public class Group
{
	ExtendedLocaleInfo localeInfo;

	public Group()
	{
		localeInfo = new ExtendedLocaleInfo(0x409);
	}

	public ExtendedLocaleInfo getExtendedLocaleInfo()
	{
		return localeInfo;
	}

	public int getUILocale()
	{
		return localeInfo.m_lcidUI;
	}
}
