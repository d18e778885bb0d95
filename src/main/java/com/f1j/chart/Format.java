package com.f1j.chart;

/**
 * The format of a chart element as the dialogs exchange it: attribute parts, each with a change
 * flag by attribute code (500 is the data-label type).
 */
public interface Format
{
	boolean isUndefined(short var_code);

	short getDataLabelType();

	void setDataLabelType(short var_type);

	void setAllChanged(boolean var_changed);
}
