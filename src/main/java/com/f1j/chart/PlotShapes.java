package com.f1j.chart;

import java.awt.Polygon;

import com.f1j.paint.ChartGraphics;
import com.f1j.paint.Highlighter;
import com.f1j.paint.LeaderLine;
import com.f1j.paint.LineFormat;
import com.f1j.paint.PointPath;
import com.f1j.paint.Rect;
import com.f1j.util.ObjectList;

/**
 * A series view that plots each point as a shape (a PointPath in pixels) in the registry's
 * scales: the subclasses lay out and draw the shapes of their chart type. The shapes are hit by
 * clicks, and each point's data label is placed beside its shape.
 */
abstract class PlotShapes extends SeriesGroup
{
    short chartType;
    final ObjectList paths = new ObjectList();
    /** The series' data labels as one part, and its trend lines, each kept while its line is. */
    final SeriesPart labels = new SeriesPart(this, null);
    final ObjectList trendLines = new ObjectList();

    PlotShapes(ChartHost owner)
    {
        super(owner);
    }

    /**
     * Sets the path of point index; it comes empty.
     */
    abstract void layoutPoint(int index, PointPath path);

    /**
     * The spot a point's data label is placed beside (x, y) and its distance from it.
     */
    abstract void placeLabel(ChartGraphics graphics, DataLabel label, PointPath path);

    void layout()
    {
        ensurePointCapacity(paths, count);
        for (int index = 0; index < count; index++) {
            PointPath path = getPointsAt(index);
            path.count = 0;
            layoutPoint(index, path);
        }
        ObjectList lines = ((ChartSeries) model).trendLines;
        trendLines.setSize(lines.count, true);
        for (int index = 0; index < lines.count; index++) {
            SeriesPart part = (SeriesPart) trendLines.elements[index];
            if (part == null || part.line != lines.elements[index]) {
                trendLines.elements[index] = part = new SeriesPart(this, (TrendLine) lines.elements[index]);
            }
            part.layout();
        }
    }

    /**
     * Fills and outlines each point's shape, a column or a wedge, over its shadow.
     */
    public void paintBackground(ChartGraphics graphics)
    {
        for (int index = 0; index < count; index++) {
            PointPath path = getPointsAt(index);
            LineFormat line = point(index).chartFormat.lineFormat;
            if (point(index).chartFormat.fillShadow) {
                paintShadow(graphics, () -> graphics.fillPolygon(path.xs, path.ys, path.count));
            }
            graphics.setColor(fillColor(index));
            graphics.fillPolygon(path.xs, path.ys, path.count);
            if (!line.isNone()) {
                owner.applyLine(graphics, lineColor(index), line.getWidth(), line.style);
                graphics.drawPolygon(path.xs, path.ys, path.count);
            }
        }
        graphics.setStroke(1, 1);
    }

    /**
     * Draws a shape the shadow distance below and right of where it is, in the shadow colour.
     */
    void paintShadow(ChartGraphics graphics, Runnable shape)
    {
        graphics.setColor(ChartHost.SHADOW);
        graphics.translate(owner.shadowDx, owner.shadowDy);
        shape.run();
        graphics.translate(-owner.shadowDx, -owner.shadowDy);
    }

    /**
     * Draws the shapes clipped to the plot area and records them, then the data labels with their
     * leader lines.
     */
    void paint(ChartGraphics graphics)
    {
        beginGroup(graphics);
        graphics.clip(getLayoutBounds());
        paintBackground(graphics);
        paintSeries(graphics);
        endGroup(graphics);
        for (int index = 0; index < count; index++) {
            DataLabel label = getDataLabel(index);
            if (label.hasContent() && getPointsAt(index).count > 0) {
                placeLabel(graphics, label, getPointsAt(index));
                label.paintIfActive(graphics);
                LeaderLine leader = label.getLeader();
                if (leader != null) {
                    graphics.setColor(8);
                    graphics.drawLine(leader.startX, leader.startY, leader.endX, leader.endY);
                }
            }
        }
    }

    public PointPath getPointsAt(int index)
    {
        return (PointPath) paths.elements[index];
    }

    public double valueAt(int index)
    {
        return point(index).getAdjustedValue(true);
    }

    DataPoint point(int index)
    {
        return (DataPoint) getChartObject(index);
    }

    /**
     * The fill colour of a point: its own, or the automatic colour of its series or point.
     */
    int fillColor(int index)
    {
        DataPoint point = point(index);
        return point.chartFormat.fillFormat.isAuto() ? point.getAutoColorIndex() : point.chartFormat.fillFormat.colorIndex;
    }

    int lineColor(int index)
    {
        LineFormat line = point(index).chartFormat.lineFormat;
        return line.isAuto() ? fillColor(index) : line.colorIndex;
    }

    void dispatch(ChartVisitor visitor)
    {
        for (int index = count; index-- > 0;) {
            PointPath path = getPointsAt(index);
            if (new Polygon(path.xs, path.ys, path.count).contains(visitor.x, visitor.y)) {
                dispatchPoint(visitor, getPoint(index));
                return;
            }
        }
    }

    public boolean acceptsKind(short kind)
    {
        return kind == 9 || kind == 11 || kind == 12;
    }

    /**
     * A selected series shows a handle on each point.
     */
    public void render(Highlighter highlighter)
    {
        for (int index = 0; index < count; index++) {
            Rect bounds = pathBounds(getPointsAt(index));
            highlighter.drawHandle(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
        }
    }

    public void renderPoint(Highlighter highlighter, int index)
    {
        Rect bounds = pathBounds(getPointsAt(index));
        ChartVisitor.paintOutline(highlighter, bounds);
        ChartVisitor.paintCornerHandles(highlighter, bounds);
    }

    static Rect pathBounds(PointPath path)
    {
        java.awt.Rectangle r = new Polygon(path.xs, path.ys, path.count).getBounds();
        Rect bounds = new Rect();
        bounds.reshape(r.x, r.y, r.width, r.height);
        return bounds;
    }

    static void addBox(PointPath path, int x, int y, int width, int height)
    {
        path.addPoint(x, y);
        path.addPoint(x + width, y);
        path.addPoint(x + width, y + height);
        path.addPoint(x, y + height);
    }
}
