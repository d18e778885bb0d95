package com.f1j.chart;

import com.f1j.paint.ChartGraphics;
import com.f1j.paint.PointPath;

/**
 * A pie of the first series: each point a wedge of its share of the series total, clockwise from
 * the top. Other series are not drawn. Data labels sit outside the wedges. A doughnut draws each
 * series as a ring around a hole, the first innermost, its labels on the ring.
 */
class PieGroup extends PlotShapes
{
    private int centerX, centerY, radius;

    PieGroup(ChartHost owner)
    {
        super(owner);
    }

    public void setModel(SeriesModel model)
    {
        super.setModel(model);
        SeriesRegistry scale = getRegistry();
        centerX = scale.bounds.x + scale.bounds.width / 2;
        centerY = scale.bounds.y + scale.bounds.height / 2;
        radius = Math.min(scale.bounds.width, scale.bounds.height) * 4 / 10;
    }

    void layoutPoint(int index, PointPath path)
    {
        boolean ring = chartType == Constants.TYPE_DOUGHNUT;
        if (!ring && indexOf() != 0) {
            return;
        }
        double total = 0, before = 0;
        for (int i = 0; i < count; i++) {
            total += point(i).getAbsoluteValue();
            before += i < index ? point(i).getAbsoluteValue() : 0;
        }
        if (total == 0) {
            return;
        }
        double start = before / total * 360, sweep = point(index).getAbsoluteValue() / total * 360;
        // An exploded wedge is pulled out along its middle by its share of the radius.
        double middle = Math.toRadians(90 - start - sweep / 2);
        int shift = radius * point(index).getGroup().explosion / 100;
        int x = centerX + (int) Math.round(shift * Math.cos(middle)), y = centerY - (int) Math.round(shift * Math.sin(middle));
        // The rings share the radius outside a hole of half of it.
        int width = radius / 2 / getRegistry().getGroupCount(), inner = radius / 2 + indexOf() * width;
        if (!ring) {
            path.addPoint(x, y);
        }
        int steps = Math.max(1, (int) (sweep / 5));
        for (int step = 0; step <= steps; step++) {
            addArcPoint(path, x, y, ring ? inner + width : radius, start + sweep * step / steps);
        }
        for (int step = steps; ring && step >= 0; step--) {
            addArcPoint(path, x, y, inner, start + sweep * step / steps);
        }
    }

    private static void addArcPoint(PointPath path, int x, int y, int radius, double degrees)
    {
        double angle = Math.toRadians(90 - degrees);
        path.addPoint(x + (int) Math.round(radius * Math.cos(angle)), y - (int) Math.round(radius * Math.sin(angle)));
    }

    /**
     * Beside the middle of the wedge's arc, a tenth of the radius out.
     */
    void placeLabel(ChartGraphics graphics, DataLabel label, PointPath path)
    {
        if (chartType == Constants.TYPE_DOUGHNUT) {
            int outer = (path.count / 2 - 1) / 2, inner = path.count - 1 - outer;
            label.layoutWithin(graphics, (path.xs[outer] + path.xs[inner]) / 2, (path.ys[outer] + path.ys[inner]) / 2, 0);
        } else if (path.count > 1) {
            int middle = 1 + (path.count - 1) / 2;
            int x = centerX + (path.xs[middle] - centerX) * 11 / 10, y = centerY + (path.ys[middle] - centerY) * 11 / 10;
            label.layoutWithin(graphics, x, y, 0);
        }
    }
}
