package com.f1j.chart;

import java.awt.geom.Line2D;

import com.f1j.paint.ChartGraphics;
import com.f1j.paint.Highlighter;
import com.f1j.paint.LineFormat;
import com.f1j.paint.PointPath;
import com.f1j.paint.Rect;
import com.f1j.util.F1Exception;

/**
 * A part of a drawn series beside its points: its data labels (kind 10), or one of its trend
 * lines (kind 19), the curve that the line's type fits to the series' plotted values, drawn in
 * the series' scales from its lowest x value to its highest and hit within 3 pixels.
 */
class SeriesPart extends PointPath implements Chartable
{
    final PlotShapes group;
    /** The trend line, or null for the data labels. */
    final TrendLine line;

    SeriesPart(PlotShapes group, TrendLine line)
    {
        this.group = group;
        this.line = line;
    }

    /**
     * Types 0 linear, 1 logarithmic, 3 power and 4 exponential fit a straight line to x or ln x
     * against y or ln y, 2 a polynomial of the line's order, by least squares; 5 averages each
     * period of points. Where a logarithm has no value, or the order leaves the curve open,
     * nothing is drawn.
     */
    void layout()
    {
        count = 0;
        int n = group.count, low = 0, high = 0, type = line.type, period = line.period;
        double[] xs = new double[n], ys = new double[n];
        for (int i = 0; i < n; i++) {
            xs[i] = group.point(i).getDefaultValue();
            ys[i] = group.valueAt(i);
            low = xs[i] < xs[low] ? i : low;
            high = xs[i] > xs[high] ? i : high;
        }
        if (n < 2 || xs[high] == xs[low] || (type == 2 || type == 5) && period < 1 || type == 2 && period >= n) {
            return;
        }
        boolean logX = type == 1 || type == 3, logY = type == 3 || type == 4;
        int order = type == 2 ? period : 1, m = 0;
        double[][] a = new double[order + 1][order + 2];
        for (int i = 0; i < n; i++) {
            double x = logX ? Math.log(xs[i]) : xs[i], y = logY ? Math.log(ys[i]) : ys[i];
            for (int r = 0; r <= order; r++) {
                for (int c = 0; c <= order; c++) {
                    a[r][c] += Math.pow(x, r + c);
                }
                a[r][order + 1] += Math.pow(x, r) * y;
            }
        }
        // Gauss-Jordan elimination: each row's last column over its diagonal is a coefficient.
        for (int p = 0; p <= order; p++) {
            for (int r = 0; r <= order; r++) {
                for (int c = order + 1; r != p && c >= p; c--) {
                    a[r][c] -= a[r][p] / a[p][p] * a[p][c];
                }
            }
        }
        double[] px = new double[Math.max(n, 41)], py = new double[px.length];
        for (int i = period - 1; type == 5 && i < n; i++, m++) {
            px[m] = xs[i];
            for (int j = i - period + 1; j <= i; j++) {
                py[m] += ys[j] / period;
            }
        }
        for (; type != 5 && m <= 40; m++) {
            px[m] = xs[low] + (xs[high] - xs[low]) * m / 40;
            double x = logX ? Math.log(px[m]) : px[m];
            for (int r = 0; r <= order; r++) {
                py[m] += a[r][order + 1] / a[r][r] * Math.pow(x, r);
            }
            py[m] = logY ? Math.exp(py[m]) : py[m];
        }
        // Along the categories the position goes from the shape of the lowest x to the highest.
        SeriesRegistry scale = group.getRegistry();
        boolean across = scale.valueAxis.across;
        Rect from = PlotShapes.pathBounds(group.getPointsAt(low)), to = PlotShapes.pathBounds(group.getPointsAt(high));
        int start = across ? from.y + from.halfHeight() : from.x + from.halfWidth();
        int end = across ? to.y + to.halfHeight() : to.x + to.halfWidth();
        for (int i = 0; i < m; i++) {
            if (Double.isFinite(py[i])) {
                int along = start + (int) Math.round((px[i] - xs[low]) * (end - start) / (xs[high] - xs[low]));
                int value = across ? scale.toX(py[i]) : scale.toY(py[i]);
                addPoint(across ? value : along, across ? along : value);
            }
        }
    }

    void paint(ChartGraphics graphics)
    {
        LineFormat format = line.lineFormat;
        if (!format.isNone()) {
            group.owner.applyLine(graphics, format.isAuto() ? 0 : format.colorIndex, format.getWidth(), format.isAuto() ? 1 : format.style);
            graphics.drawPolyline(xs, ys, count);
            graphics.setStroke(1, 1);
        }
    }

    boolean contains(int x, int y)
    {
        for (int i = 1; i < count; i++) {
            if (Line2D.ptSegDist(xs[i - 1], ys[i - 1], xs[i], ys[i], x, y) <= 3) {
                return true;
            }
        }
        return false;
    }

    public ViewBase createView(ViewFactory factory)
    {
        return null;
    }

    public void reset()
    {
    }

    /**
     * The series, then the trend line's index among its lines.
     */
    public void applyValues(int[] values)
    {
        group.applyValues(values);
        values[1] = ((ChartSeries) group.model).trendLines.indexOf(line);
    }

    public Format getFormat()
    {
        return ((FillableFormat) getValue()).createFormat();
    }

    public void setFormat(Format format) throws F1Exception
    {
        ((FillableFormat) getValue()).applyFormat(format);
    }

    public Object getValue()
    {
        return line == null ? group.model.getKey() : line;
    }

    public String getLabel()
    {
        return group.owner.formatWith(line == null ? 5 : 19, group.getLabel());
    }

    public short getKind()
    {
        return (short) (line == null ? 10 : 19);
    }

    public boolean isVisible()
    {
        return true;
    }

    public boolean isActive()
    {
        return true;
    }

    /**
     * Handles at the ends of the line, or at the corners of each data label shown.
     */
    public void render(Highlighter highlighter)
    {
        for (int i = 0; i < count; i += Math.max(1, count - 1)) {
            highlighter.drawHandle(xs[i], ys[i]);
        }
        for (int i = 0; line == null && i < group.count; i++) {
            if (group.getDataLabel(i).hasContent()) {
                ChartVisitor.paintCornerHandles(highlighter, group.getDataLabel(i));
            }
        }
    }
}
