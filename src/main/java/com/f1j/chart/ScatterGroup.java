package com.f1j.chart;

import com.f1j.paint.PointPath;

/**
 * x-y points: each point's marker at its x value (the point's first slot) and its y value, with
 * no line between them.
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
        int size = markerSize();
        int x = scale.bounds.x + (int)Math.round((point(index).getDefaultValue() - scale.minX) * scale.bounds.width / (scale.maxX - scale.minX));
        addBox(path, x - size / 2, scale.toY(valueAt(index)) - size / 2, size, size);
    }

    boolean joinsPoints()
    {
        return false;
    }
}
