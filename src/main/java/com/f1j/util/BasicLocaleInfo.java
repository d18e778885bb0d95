package com.f1j.util;

/**
 * The locale settings that formatting and the user interface read: the locale ids and the
 * locale's symbols.
 */
public class BasicLocaleInfo
{
	public int m_lcidFormat;
	public int m_lcidUI;

	public BasicLocaleInfo(int lcid)
	{
		m_lcidFormat = lcid;
		m_lcidUI = lcid;
	}
}
