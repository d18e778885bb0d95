package com.f1j.chart;

/**
 * The label part of a chart object: a LabelModel.
 */
public interface PointLabel extends LabelModel
{
}
