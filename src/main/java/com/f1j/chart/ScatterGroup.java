package com.f1j.chart;

import com.f1j.paint.ChartGraphics;
import com.f1j.paint.PointPath;
import com.f1j.paint.Rect;

/**
 * x-y points: each point's marker at its x value (the point's first slot) and its y value, with
 * no line between them. A bubble is a circle there whose area follows its size (the second slot),
 * the largest of the chart a quarter of the bounds across.
 */
class ScatterGroup extends LineGroup
{
    ScatterGroup(ChartHost owner)
    {
        super(owner);
    }

    void layoutPoint(int index, PointPath path)
    {
        SeriesRegistry scale = getRegistry();
        int size = chartType != Constants.TYPE_BUBBLE ? markerSize()
                : (int)Math.round(Math.min(scale.bounds.width, scale.bounds.height) / 4 * Math.sqrt(Math.abs(point(index).getTotal()) / scale.maxSize));
        int x = scale.categoryAxis.position(point(index).getDefaultValue());
        addBox(path, x - size / 2, scale.toY(valueAt(index)) - size / 2, size, size);
    }

    public void paintBackground(ChartGraphics graphics)
    {
        if (chartType != Constants.TYPE_BUBBLE) {
            super.paintBackground(graphics);
            return;
        }
        for (int index = 0; index < count; index++) {
            Rect box = pathBounds(getPointsAt(index));
            graphics.setColor(fillColor(index));
            graphics.fillOval(box.x, box.y, box.width, box.height);
            graphics.setColor(lineColor(index));
            graphics.drawOval(box.x, box.y, box.width, box.height);
        }
    }

    boolean joinsPoints()
    {
        return false;
    }
}
