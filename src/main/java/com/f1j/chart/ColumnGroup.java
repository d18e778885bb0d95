package com.f1j.chart;

import com.f1j.paint.ChartGraphics;
import com.f1j.paint.PointPath;

/**
 * Columns, or bars across: each category's slot holds one column per series, side by side, or one
 * stack when the group is stacked.
 */
class ColumnGroup extends PlotShapes
{
    private final boolean across;

    ColumnGroup(ChartHost owner, boolean across)
    {
        super(owner);
        this.across = across;
    }

    void layoutPoint(int index, PointPath path)
    {
        SeriesRegistry scale = getRegistry();
        boolean stacked = point(index).isStacked();
        int series = stacked ? 1 : scale.getGroupCount(), position = stacked ? 0 : indexOf();
        int slot = (across ? scale.bounds.height : scale.bounds.width) / Math.max(1, scale.categories);
        int size = slot * 8 / 10 / series;
        int start = index * slot + slot / 10 + position * size;
        double top = valueAt(index), base = 0;
        if (stacked) {
            base = indexOf() == 0 ? 0 : scale.stackTops[index];
            scale.stackTops[index] = top;
        }
        if (across) {
            int x0 = scale.toX(Math.min(base, top)), x1 = scale.toX(Math.max(base, top));
            addBox(path, x0, scale.bounds.y + scale.bounds.height - start - size, x1 - x0, size);
        } else {
            int y0 = scale.toY(Math.max(base, top)), y1 = scale.toY(Math.min(base, top));
            addBox(path, scale.bounds.x + start, y0, size, y1 - y0);
        }
    }

    /**
     * The label goes beside the end of the column: its top, or the right end of a bar.
     */
    void placeLabel(ChartGraphics graphics, DataLabel label, PointPath path)
    {
        if (across) {
            label.layoutWithin(graphics, path.xs[1], (path.ys[1] + path.ys[2]) / 2, 0);
        } else {
            label.layoutWithin(graphics, (path.xs[0] + path.xs[1]) / 2, path.ys[0], 0);
        }
    }
}
