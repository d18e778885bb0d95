package com.f1j.chart;

import com.f1j.paint.Rect;
import com.f1j.util.F1Exception;

/**
 * The chart as its views, its printer and its dialogs use it.
 */
public interface ChartModel
{
    PageSetup getPageSetup();

    void getLock();

    void releaseLock();

    /**
     * The chart's own size in pixels.
     */
    Rect getChartBounds();

    boolean isAutomaticLayout();

    ChartModel3 getHeaderModel();

    ChartGroup getLegendModel();

    SeriesList getSeriesInfo();

    Format getChartFormat();

    void setChartFormat(Format format) throws F1Exception;
}
