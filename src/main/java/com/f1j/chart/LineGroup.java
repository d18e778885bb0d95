package com.f1j.chart;

import com.f1j.paint.ChartGraphics;
import com.f1j.paint.PointPath;
import com.f1j.paint.Rect;

/**
 * A line through the points at the middle of each category's slot, with a marker on each point;
 * a step chart holds each value flat to the next category. A point's shape is its marker's box,
 * none for an empty cell that is not plotted as zero: the line breaks there, or goes across when
 * empty cells are interpolated.
 */
class LineGroup extends PlotShapes
{
    LineGroup(ChartHost owner)
    {
        super(owner);
    }

    int markerSize()
    {
        return Math.max(5, owner.toPixelsX(105));
    }

    int pointX(int index)
    {
        SeriesRegistry scale = getRegistry();
        int slot = scale.bounds.width / Math.max(1, scale.categories);
        return scale.bounds.x + index * slot + slot / 2;
    }

    void layoutPoint(int index, PointPath path)
    {
        int size = markerSize();
        if (point(index).isLabelledPoint()) {
            addBox(path, pointX(index) - size / 2, getRegistry().toY(valueAt(index)) - size / 2, size, size);
        }
    }

    boolean joinsPoints()
    {
        return true;
    }

    public void paintBackground(ChartGraphics graphics)
    {
        if (joinsPoints() && count > 0 && !point(0).chartFormat.lineFormat.isNone()) {
            PointPath line = new PointPath();
            for (int index = 0; index < count; index++) {
                if (getPointsAt(index).count == 0) {
                    if (point(index).getGroup().valueMode == 0) {
                        paintLine(graphics, line);
                        line = new PointPath();
                    }
                    continue;
                }
                Rect box = pathBounds(getPointsAt(index));
                if (chartType == Constants.TYPE_STEP && line.count > 0) {
                    line.addPoint(box.x + box.width / 2, line.ys[line.count - 1]);
                }
                line.addPoint(box.x + box.width / 2, box.y + box.height / 2);
            }
            paintLine(graphics, line);
        }
        for (int index = 0; index < count; index++) {
            MarkerFormat marker = point(index).markerFormat;
            Rect box = pathBounds(getPointsAt(index));
            if (getPointsAt(index).count > 0) {
                owner.drawMarker(graphics, marker, box, marker.markerStyle);
            }
        }
    }

    private void paintLine(ChartGraphics graphics, PointPath line)
    {
        if (line.count == 0) {
            return;
        }
        if (chartType == Constants.TYPE_AREA) {
            // An area fills down to zero under its line.
            PointPath area = new PointPath();
            area.addAll(line);
            area.addPoint(line.xs[line.count - 1], getRegistry().toY(0));
            area.addPoint(line.xs[0], getRegistry().toY(0));
            graphics.setColor(fillColor(0));
            graphics.fillPolygon(area.xs, area.ys, area.count);
        }
        owner.applyLine(graphics, lineColor(0), point(0).chartFormat.lineFormat.getWidth(), point(0).chartFormat.lineFormat.style);
        if (point(0).chartFormat.fillShadow) {
            paintShadow(graphics, () -> graphics.drawPolyline(line.xs, line.ys, line.count));
            graphics.setColor(lineColor(0));
        }
        graphics.drawPolyline(line.xs, line.ys, line.count);
        graphics.setStroke(1, 1);
    }

    void placeLabel(ChartGraphics graphics, DataLabel label, PointPath path)
    {
        Rect box = pathBounds(path);
        label.layoutWithin(graphics, box.x + box.width / 2, box.y + box.height / 2, box.width / 2);
    }
}
