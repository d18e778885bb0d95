package com.f1j.chart;

import com.f1j.paint.ChartGraphics;
import com.f1j.paint.Highlighter;
import com.f1j.paint.LineFormat;
import com.f1j.paint.Rect;
import com.f1j.util.CellValue;
import com.f1j.util.F1Exception;
import com.f1j.util.FormatBuffer;
import com.f1j.util.ValueFormat;

/**
 * An axis of a drawn chart as an element (kind 5): its line along the bottom or the left of the
 * series bounds with tick marks and labels outside, and its major gridlines across the bounds. A
 * category axis has a slot per category, labelled every scale[3] categories; a value axis, and
 * the x axis of x-y charts, has its scale: the minimum, maximum and major unit that the axis
 * sets, else the data range rounded out to a major unit of 1, 2 or 5 times a power of ten.
 */
class AxisFrame implements Chartable
{
    private final ChartHost host;
    private final SeriesRegistry registry;
    private final short type;
    /** Along the bottom, else along the left. */
    boolean across;
    /** A value scale, else categories. */
    boolean values;
    double min, max, step;
    /** The line, its ticks and its labels, which a click hits; empty while not drawn. */
    final Rect area = new Rect();

    AxisFrame(ChartHost host, SeriesRegistry registry, short type)
    {
        this.host = host;
        this.registry = registry;
        this.type = type;
    }

    ChartAxis getAxis()
    {
        return host.getChartModel().getAxis(type, 0);
    }

    /**
     * Takes the scale over the data from low to high.
     */
    void fit(double low, double high)
    {
        double[] scale = getAxis().scale;
        min = Double.isNaN(scale[0]) ? low : scale[0];
        max = Double.isNaN(scale[1]) ? high : scale[1];
        if (max <= min) {
            max = min + 1;
        }
        step = scale[2];
        if (!(step > 0)) {
            double unit = Math.pow(10, Math.floor(Math.log10((max - min) / 5)));
            double ratio = (max - min) / 5 / unit;
            step = unit * (ratio <= 1 ? 1 : ratio <= 2 ? 2 : ratio <= 5 ? 5 : 10);
        }
        if (Double.isNaN(scale[0])) {
            min = Math.floor(min / step) * step;
        }
        if (Double.isNaN(scale[1])) {
            max = Math.ceil(max / step) * step;
        }
    }

    /**
     * The position along the axis of tick index: a value of the scale, or the edge of a
     * category's slot. Half a tick further is the middle of the slot.
     */
    int position(double tick)
    {
        Rect b = registry.bounds;
        int length = across ? b.width : b.height;
        int offset = values ? (int) Math.round((tick * step) * length / (max - min))
                : (int) (tick * (length / Math.max(1, registry.categories)));
        return across ? b.x + offset : b.y + b.height - offset;
    }

    void paint(ChartGraphics graphics)
    {
        ChartAxis axis = getAxis();
        if (!axis.visible) {
            return;
        }
        Rect b = registry.bounds;
        int ticks = values ? (int) Math.floor((max - min) / step + 1e-9) : registry.categories;
        int tick = host.gapX, lineX = b.x, lineY = b.y + b.height;
        if (axis.majorGrid) {
            graphics.setColor(14);
            for (int index = 0; index <= ticks; index++) {
                int p = position(index);
                graphics.drawLine(across ? p : b.x, across ? b.y : p, across ? p : b.x + b.width, across ? lineY : p);
            }
        }
        LineFormat line = axis.lineFormat;
        if (!line.isNone()) {
            host.applyLine(graphics, line.isAuto() ? 0 : line.colorIndex, line.getWidth(), line.isAuto() ? 1 : line.style);
            graphics.drawLine(lineX, lineY, across ? b.x + b.width : lineX, across ? lineY : b.y);
            for (int index = 0; index <= ticks; index++) {
                int p = position(index);
                graphics.drawLine(across ? p : lineX - tick, across ? lineY : p, across ? p : lineX, across ? lineY + tick : p);
            }
            graphics.setStroke(1, 1);
        }
        area.reshape(across ? b.x : lineX - tick, across ? lineY - tick : b.y, across ? b.width : 2 * tick, across ? 2 * tick : b.height);
        host.applyFont(graphics, axis);
        String[] categories = values ? null : host.getLegendModel().getCategoryLabels();
        int every = Math.max(1, (int) axis.scale[3]);
        // Linked to its source, a value scale takes the format of the first series' first value
        // or x value cell; the general format when that has none.
        ValueFormat format = axis.valueFormat;
        if (axis.valueFormatLinked && values) {
            CellValue source = axis.context.getModel().getItemAt(0, 0, type == 0 ? 1 : 0);
            format = source == null ? null : source.getFormat();
        }
        Rect box = new Rect();
        for (int index = 0; index <= ticks; index++) {
            FormatBuffer text = host.getBuffer();
            if (values) {
                axis.context.formatValue(axis.context.toCellValue(min + index * step), format, text);
            } else if (index < ticks && index < categories.length && index % every == 0) {
                text.append(categories[index]);
            } else {
                continue;
            }
            graphics.layoutText(text, box, axis.getTextStyle(), 0);
            int p = position(values ? index : index + 0.5);
            box.x = across ? p - box.width / 2 : lineX - tick - host.padding - box.width;
            box.y = across ? lineY + tick + host.padding : p - box.height / 2;
            graphics.drawText(text, box, axis.getTextStyle());
            area.union(box);
        }
    }

    void dispatch(ChartVisitor visitor)
    {
        if (visitor.isCollecting()) {
            visitor.collect(this);
        } else if (area.contains(visitor.x, visitor.y)) {
            visitor.select(this);
        }
    }

    public ViewBase createView(ViewFactory factory)
    {
        return new ViewImpl(factory, this);
    }

    public void reset()
    {
    }

    public void applyValues(int[] values)
    {
    }

    public Format getFormat()
    {
        return getAxis().createFormat();
    }

    public void setFormat(Format format) throws F1Exception
    {
        getAxis().applyFormat(format);
    }

    public Object getValue()
    {
        return getAxis();
    }

    /**
     * The chart's strings name no axis.
     */
    public String getLabel()
    {
        return null;
    }

    public short getKind()
    {
        return 5;
    }

    public boolean isVisible()
    {
        return getAxis().visible;
    }

    public boolean isActive()
    {
        return !area.isEmpty();
    }

    public void render(Highlighter highlighter)
    {
        ChartVisitor.paintOutline(highlighter, area);
    }
}
