package com.f1j.chart;

import com.f1j.paint.ChartGraphics;
import com.f1j.paint.PaintContext;
import com.f1j.paint.Rect;
import com.f1j.util.ObjectList;

/**
 * The series views of one drawn chart, one per series of the model, in the plot area. It makes
 * the view that plots a series' chart type (newGroup), and holds the scales the views share: the
 * value range, the x range of x-y charts, the largest bubble size and the category count, and the
 * axes that show them.
 */
public class SeriesRegistry implements Constants
{
    private final ChartHost host;
    private final ObjectList groups = new ObjectList();
    /** The plot area, which clips the series; the points lie in bounds, inset to leave room for their labels. */
    private final Rect area = new Rect();
    final Rect bounds = new Rect();
    double minValue, maxValue, minX, maxX, maxSize;
    int categories;
    /** The top of each category's stack, while stacked series are laid out in turn. */
    double[] stackTops = new double[0];
    final AxisFrame categoryAxis, valueAxis;
    /** The category axis, then the value axes, as many as the chart has; valueAxis is the first. */
    final ObjectList axes = new ObjectList();
    /** False for the charts without axes, and while no series has points. */
    boolean axesShown;

    SeriesRegistry(ChartHost host)
    {
        this.host = host;
        categoryAxis = new AxisFrame(host, this, 0);
        valueAxis = new AxisFrame(host, this, 1);
        axes.add(categoryAxis);
        axes.add(valueAxis);
    }

    /**
     * The view class of each chart type: columns or bars, lines with markers, x-y points, pie
     * wedges or doughnut rings.
     */
    SeriesGroup newGroup(short chartType)
    {
        switch (chartType) {
            case TYPE_BAR:
            case TYPE_COLUMN:
            case TYPE_COMBINATION:
                return new ColumnGroup(host, chartType == TYPE_BAR);
            case TYPE_SCATTER:
            case TYPE_BUBBLE:
                return new ScatterGroup(host);
            case TYPE_PIE:
            case TYPE_DOUGHNUT:
                return new PieGroup(host);
            default:
                return new LineGroup(host);
        }
    }

    /**
     * Binds a view to each series, finds the scales over all points, takes room for the labels
     * and titles of the axes and lays each view out in the area.
     */
    void layout(SeriesList series, Rect plotArea, PaintContext graphics)
    {
        area.reshape(plotArea.x, plotArea.y, plotArea.width, plotArea.height);
        bounds.reshape(area.x, area.y, area.width, area.height);
        bounds.grow(-area.width / 10, -area.height / 10);
        groups.setSize(series.getCount(), true);
        minValue = maxValue = maxSize = 0;
        minX = Double.MAX_VALUE;
        maxX = -Double.MAX_VALUE;
        categories = 0;
        for (int i = 0; i < series.getCount(); i++) {
            ChartSeries model = series.get(i);
            PlotShapes group = (PlotShapes) groups.elements[i];
            if (group == null || group.chartType != model.getChartType()) {
                group = (PlotShapes) newGroup(model.getChartType());
                group.chartType = model.getChartType();
                groups.elements[i] = group;
            }
            group.setModel(model);
            categories = Math.max(categories, group.count);
            for (int p = 0; p < group.count; p++) {
                DataPoint point = (DataPoint) group.getChartObject(p);
                minValue = Math.min(minValue, group.valueAt(p));
                maxValue = Math.max(maxValue, group.valueAt(p));
                minX = Math.min(minX, point.getDefaultValue());
                maxX = Math.max(maxX, point.getDefaultValue());
                maxSize = Math.max(maxSize, Math.abs(point.getTotal()));
            }
        }
        if (maxValue == minValue) {
            maxValue = minValue + 1;
        }
        if (maxX <= minX) {
            maxX = minX + 1;
        }
        ChartModel chart = host.getChartModel();
        axesShown = categories > 0 && chart.isAxisChart();
        axes.setSize(chart.getYAxisCount() + 1, true);
        for (int i = 0; i < axes.count; i++) {
            AxisFrame axis = (AxisFrame) axes.elements[i];
            if (axis == null) {
                axes.elements[i] = axis = new AxisFrame(host, this, i);
            }
            axis.title.reshape(0, 0, 0, 0);
            if (axesShown) {
                // Bars lay their values across; the x axis of x-y charts has a value scale.
                axis.across = (chart.getChartType() == TYPE_BAR) == i > 0;
                axis.values = i > 0 || chart.getAxisScaleType((short) 0, 0) != 0;
                if (axis.values) {
                    axis.fit(i > 0 ? minValue : minX, i > 0 ? maxValue : maxX);
                }
                axis.layoutRoom(graphics);
            }
        }
        if (axesShown) {
            minValue = valueAxis.min;
            maxValue = valueAxis.max;
            if (categoryAxis.values) {
                minX = categoryAxis.min;
                maxX = categoryAxis.max;
            }
        }
        stackTops = new double[categories];
        for (int i = 0; i < groups.count; i++) {
            ((PlotShapes) groups.elements[i]).layout();
        }
    }

    /**
     * The axes under the series, whose drawing clips to the plot area, and the trend lines over
     * them.
     */
    void paint(ChartGraphics graphics)
    {
        for (int i = 0; i < axes.count; i++) {
            AxisFrame axis = (AxisFrame) axes.elements[i];
            axis.area.reshape(0, 0, 0, 0);
            if (axesShown) {
                axis.paint(graphics);
            }
        }
        for (int i = 0; i < groups.count; i++) {
            ((PlotShapes) groups.elements[i]).paint(graphics);
        }
        dispatchTrendLines(graphics, null);
    }

    /**
     * Hit-tests the views in reverse drawing order, so the one drawn on top is found first; an
     * axis is found before the plot area, a series before an axis, a trend line before a series.
     */
    void dispatch(ChartVisitor visitor)
    {
        for (int i = 0; i < axes.count; i++) {
            ((AxisFrame) axes.elements[i]).dispatch(visitor);
        }
        for (int i = groups.count; i-- > 0;) {
            SeriesGroup group = (SeriesGroup) groups.elements[i];
            if (visitor.isCollecting()) {
                visitor.collect(group);
            } else {
                group.dispatch(visitor);
                group.routeTo(visitor);
            }
        }
        if (!visitor.isCollecting()) {
            dispatchTrendLines(null, visitor);
        }
    }

    /**
     * Draws the trend lines of every series or, with a null graphics, hit-tests them.
     */
    void dispatchTrendLines(ChartGraphics graphics, ChartVisitor visitor)
    {
        for (int i = 0; i < groups.count; i++) {
            ObjectList lines = ((PlotShapes) groups.elements[i]).trendLines;
            for (int line = 0; line < lines.count; line++) {
                SeriesPart part = (SeriesPart) lines.elements[line];
                if (graphics != null) {
                    part.paint(graphics);
                } else if (part.contains(visitor.x, visitor.y)) {
                    visitor.select(part);
                }
            }
        }
    }

    /**
     * A click on a data label of a series whose labels are not selected selects them all.
     */
    public void route(ChartVisitor visitor, SeriesGroup group)
    {
        visitor.select(((PlotShapes) group).labels);
    }

    public int positionOf(SeriesGroup group)
    {
        return groups.indexOf(group);
    }

    public Rect getSeriesBounds(SeriesModel model)
    {
        return area;
    }

    public int getGroupCount()
    {
        return groups.count;
    }

    int toY(double value)
    {
        return bounds.y + bounds.height - (int)Math.round((value - minValue) * bounds.height / (maxValue - minValue));
    }

    int toX(double value)
    {
        return bounds.x + (int)Math.round((value - minValue) * bounds.width / (maxValue - minValue));
    }
}
