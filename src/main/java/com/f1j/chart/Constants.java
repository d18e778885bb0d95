/*
 * Fixed short codes compared against PlotGroup.chartType; DataLabels checks two of them to decide
 * whether categories are numeric.
 */
package com.f1j.chart;

/**
 * The chart type codes (ChartSeries.getChartType, PlotGroup.chartType).
 */
public interface Constants
{
    short TYPE_AREA = 0;
    short TYPE_LINE = 1;
    short TYPE_BAR = 2;
    short TYPE_COLUMN = 3;
    short TYPE_STEP = 4;
    short TYPE_COMBINATION = 5;
    short TYPE_PIE = 6;
    short TYPE_DOUGHNUT = 7;
    /**
     * With bubble, this code makes DataLabels treat each point's x value as its category.
     */
    short TYPE_SCATTER = 8;
    short TYPE_BUBBLE = 9;
}
