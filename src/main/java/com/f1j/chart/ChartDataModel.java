/*
 * Data and format source behind a chart. In the shown code, getItemAt supplies each value slot of
 * a data point by series, point and slot index, and getTitleValue supplies the title cell.
 * getDefaultFont and getDefaultValueFormat give the defaults used when formats are reset.
 * resolveFont and resolveValueFormat map a font or value format to the model's own when formats
 * are copied, and both may throw F1Exception.
 */
package com.f1j.chart;

import com.f1j.paint.FontInfo;
import com.f1j.paint.FormatSettings;
import com.f1j.util.BasicLocaleInfo;
import com.f1j.util.CellValue;
import com.f1j.util.F1Exception;
import com.f1j.util.Group;
import com.f1j.util.ValueFormat;

public interface ChartDataModel extends DataSource
{
	void setNamedValue(String var_name, String var_value) throws F1Exception;
	void selectIndex(int var_index) throws F1Exception;
	void setAutoUpdate(boolean var_autoUpdate);
	CellValue findValue(short var_type, int var_beginIndex);
	int getSeriesCount();
	CellValue getNameValue(int var_seriesIndex);
	int getValueCount(int var_seriesIndex);
	/**
	 * In DataPoint, var_valueIndex is the slot within the point: 0 to 1 for scatter, 0 to 2 for
	 * bubble, and only 0 for other types.
	 */
	CellValue getItemAt(int var_seriesIndex, int var_pointIndex, int var_valueIndex);
	FontInfo getDefaultFont();
	ValueFormat getDefaultValueFormat();
	FontInfo resolveFont(FontInfo var_font) throws F1Exception;
	Group getGroup();
	FormatSettings getFormatSettings();
	int getCount();
	CellValue getLabel(int var_labelIndex);
	CellValue getValuesRange(int var_seriesIndex);
	CellValue getTitleValue();
	int getDirection(boolean var_format);
	String formatValue(int var_cellIndex, boolean var_daxis) throws F1Exception;
	String formatLabel(int var_cellIndex, boolean var_daxis) throws F1Exception;
	ValueFormat resolveValueFormat(ValueFormat var_format) throws F1Exception;
	String[] getLocaleStrings(int var_type, BasicLocaleInfo var_locale);
	boolean isEditable();
	FontInfo lookupFont(FontInfo var_font);
	ValueFormat lookupValueFormat(ValueFormat var_format);
	void recalculate() throws F1Exception;
	void applySeries(SeriesSource var_series, int var_scope, boolean var_all) throws F1Exception;
	void setVisible(boolean var_visible) throws F1Exception;
	void refresh();
}
