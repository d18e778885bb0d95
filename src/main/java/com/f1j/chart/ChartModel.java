package com.f1j.chart;

import com.f1j.mvc.ChartEdit;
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

    HeaderModel getHeaderModel();

    ChartGroup getLegendModel();

    SeriesList getSeriesInfo();

    Format getChartFormat();

    void setChartFormat(Format format) throws F1Exception;

    void setAutomaticLayout(boolean automatic);

    // The selected part and its format

    Selection getSelection();

    /**
     * Selects a part; a series, point, data label or trend line selects its series too.
     */
    void setSelection(Selection selection);

    int getSelectedSeries();

    /**
     * Deletes the selected trend line, or takes the selected legend entry out of the legend.
     */
    void deleteSelection();

    /**
     * The format of the selected part, or null when it has none.
     */
    Format getSelectionFormat();

    void setSelectionFormat(Format format) throws F1Exception;

    Format getPlotFormat();

    /**
     * The plot area's bounds in 1/4000 of the chart, as its last automatic layout or a manual
     * layout (autoSize off) left them.
     */
    StateData getPlotState();

    void setPlotFormat(Format format) throws F1Exception;

    Format getLegendFormat();

    void setLegendFormat(Format format) throws F1Exception;

    void resetFormats();

    /**
     * Kept before a change of the chart, it undoes that change.
     */
    ChartEdit createEdit(String name) throws F1Exception;

    DataSource getDataSource();

    // Chart type and view

    int getSeriesCount();

    int getDataPointCount();

    short getChartType();

    void setChartType(short type);

    /**
     * False for the charts without axes: pie and doughnut.
     */
    boolean isAxisChart();

    boolean hasBubbleSeries();

    /**
     * True for the types whose points a line joins: area, line, step and scatter.
     */
    boolean canInterpolate();

    /**
     * How empty cells are plotted: 0 not plotted, 1 as zero, 2 interpolated.
     */
    short getPlotEmptyValuesType();

    void setPlotEmptyValuesType(short type);

    /**
     * 0 series side by side, 1 stacked, 2 stacked to 100%.
     */
    short getChartView();

    void setChartView(short view);

    boolean isVaryColors();

    void setVaryColors(boolean vary);

    /**
     * How far pie slices are pulled out, in percent of the radius.
     */
    int getExplosion();

    void setExplosion(int percent);

    boolean hasExplodedSlices();

    void unexplode();

    // Legend

    boolean isLegendVisible();

    void setLegendVisible(boolean visible);

    /**
     * 0 bottom, 1 corner, 2 top, 3 right, 4 left.
     */
    short getLegendPlacement();

    void setLegendPlacement(short placement);

    // Axes: type 0 the category axis (index 0), type 1 the value axes

    boolean supportsLogScale();

    ChartAxis getAxis(short type, int index);

    int getYAxisCount();

    void setYAxisCount(int count) throws F1Exception;

    boolean isAxisVisible(short type, int index);

    void setAxisVisible(short type, int index, boolean visible);

    boolean isMajorGridVisible(short type, int index);

    void setMajorGridVisible(short type, int index, boolean visible);

    boolean isMinorGridVisible(short type, int index);

    void setMinorGridVisible(short type, int index, boolean visible);

    /**
     * 0 category, 1 value, 2 logarithmic.
     */
    short getAxisScaleType(short type, int index);

    void setAxisScaleType(short type, int index, short scaleType);

    /**
     * The scale type of the selected axis.
     */
    short getAxisScaleType();

    /**
     * A scale setting of the selected axis: 0 minimum, 1 maximum, 2 major unit, 3 categories
     * between labels; NaN while automatic.
     */
    double getScaleValue(int part);

    void setScaleValue(int part, double value);

    // Trend lines of the selected series

    /**
     * True for the axis charts that are not stacked.
     */
    boolean supportsTrendLines();

    /**
     * Adds a linear trend line to a series; returns its index.
     */
    int addTrendLine(int series);

    void removeTrendLine(int index);

    /**
     * The selected trend line's type: 0 linear, 1 logarithmic, 2 polynomial, 3 power,
     * 4 exponential, 5 moving average.
     */
    short getTrendLineType();

    void setTrendLineType(short type);

    /**
     * The polynomial's order or the moving average's period.
     */
    int getTrendLinePeriod();

    void setTrendLinePeriod(int period);
}
