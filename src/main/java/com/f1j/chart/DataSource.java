package com.f1j.chart;

/**
 * Where a chart's data comes from.
 */
public interface DataSource
{
}
