package com.f1j.util;

/**
 * The names of the classes that are loaded by name, by number: 21 the data source of a chart in a
 * worksheet, 40 the type its dialogs take it as, 39 and 42 those dialogs (the chart's data and
 * where the chart is placed).
 */
public class Mapper
{
	public static final String[] m_strMap = new String[43];

	static
	{
		m_strMap[21] = "com.f1j.ss.GRChart";
		m_strMap[39] = "com.f1j.swing.ss.ChartEditorDialog";
		m_strMap[40] = "com.f1j.ss.GRObject";
		m_strMap[42] = "com.f1j.swing.ss.ChartSheetDialog";
	}
}
