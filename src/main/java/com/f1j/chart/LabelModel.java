package com.f1j.chart;

/**
 * The model of a data label: the header's members plus its placement (0 = the default one).
 */
public interface LabelModel extends HeaderModel
{
	short getPlacement();

	short getDefaultPlacement();
}
