package com.f1j.chart;

import com.f1j.paint.ChartGraphics;
import com.f1j.paint.Highlighter;
import com.f1j.paint.LineFormat;
import com.f1j.paint.PaintContext;
import com.f1j.paint.Rect;
import com.f1j.util.CellValue;
import com.f1j.util.F1Exception;
import com.f1j.util.FormatBuffer;
import com.f1j.util.ValueFormat;

/**
 * An axis of a drawn chart as an element (kind 5): its line along the bottom or the left of the
 * series bounds (a further value axis along the top or the right) with tick marks and labels
 * outside, its gridlines across the bounds, and its title beyond. A category axis has a slot per
 * category, labelled every scale[3] categories; a value axis, and the x axis of x-y charts, has
 * its scale: the minimum, maximum and major unit that the axis sets, else the data range rounded
 * out to a major unit of 1, 2 or 5 times a power of ten; a logarithmic one has a tick at each
 * power of ten from its minimum.
 */
class AxisFrame implements Chartable
{
    private final ChartHost host;
    private final SeriesRegistry registry;
    /** The index among the chart's axes: 0 the category axis, then the value axes. */
    private final int rank;
    /** Along the bottom, else along the left. */
    boolean across;
    /** A value scale, else categories. */
    boolean values;
    /** A logarithmic scale, whose step is a power of ten. */
    boolean log;
    double min, max, step;
    /** The line, its ticks and its labels, which a click hits; empty while not drawn. */
    final Rect area = new Rect();
    final Title title;

    AxisFrame(ChartHost host, SeriesRegistry registry, int rank)
    {
        this.host = host;
        this.registry = registry;
        this.rank = rank;
        title = new Title();
    }

    ChartAxis getAxis()
    {
        return host.getChartModel().getAxis((short) Math.min(rank, 1), Math.max(0, rank - 1));
    }

    /**
     * Takes the scale over the data from low to high.
     */
    void fit(double low, double high)
    {
        double[] scale = getAxis().scale;
        log = getAxis().scaleType == 2;
        if (log) {
            // whole powers of ten around the data; no power of ten is 0 or less
            min = scale[0] > 0 ? scale[0] : Math.pow(10, Math.floor(Math.log10(low > 0 ? low : 1)));
            max = scale[1] > min ? scale[1] : Math.pow(10, Math.ceil(Math.log10(Math.max(high, min * 10))));
            return;
        }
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
     * The position along the axis of a value of the scale, or of the edge of category slot
     * value; half a slot further is its middle.
     */
    int position(double value)
    {
        Rect b = registry.bounds;
        int length = across ? b.width : b.height;
        int offset = !values ? (int) (value * (length / Math.max(1, registry.categories)))
                : (int) Math.round((log ? Math.log10(value / min) / Math.log10(max / min) : (value - min) / (max - min)) * length);
        return across ? b.x + offset : b.y + b.height - offset;
    }

    /**
     * The value at tick index: the edge of a category's slot, or the minimum times a power of ten
     * on a logarithmic scale, else plus index major units.
     */
    double tickValue(int index)
    {
        return !values ? index : log ? min * Math.pow(10, index) : min + index * step;
    }

    private void drawGridline(ChartGraphics graphics, double value)
    {
        Rect b = registry.bounds;
        int p = position(value);
        graphics.drawLine(across ? p : b.x, across ? b.y : p, across ? p : b.x + b.width, across ? b.y + b.height : p);
    }

    int tickCount()
    {
        return values ? (int) Math.floor((log ? Math.log10(max / min) : (max - min) / step) + 1e-9) : registry.categories;
    }

    /**
     * The label at tick index, or null for none: a value of the scale, or every scale[3]th of the
     * categories.
     */
    private FormatBuffer label(ChartAxis axis, int index, String[] categories)
    {
        FormatBuffer text = host.getBuffer();
        if (values) {
            // The values of a chart stacked to 100% are shares of the whole. Linked to its source,
            // a value scale takes the format of the first series' first value or x value cell;
            // the general format when that has none.
            ValueFormat format = axis.valueFormat;
            if (rank > 0 && axis.context.groupInfo.percent) {
                format = axis.context.getPercentFormat();
            } else if (axis.valueFormatLinked) {
                CellValue source = axis.context.getModel().getItemAt(0, 0, rank == 0 ? 1 : 0);
                format = source == null ? null : source.getFormat();
            }
            axis.context.formatValue(axis.context.toCellValue(tickValue(index)), format, text);
        } else if (index < registry.categories && index < categories.length && index % Math.max(1, (int) axis.scale[3]) == 0) {
            text.append(categories[index]);
        } else {
            return null;
        }
        return text;
    }

    /**
     * Takes room from the series bounds on the axis's side: for the labels of a value axis that
     * runs up, as far as the bounds' inset leaves too little, and for the title, sized and turned
     * up beside an axis that runs up.
     */
    void layoutRoom(PaintContext out)
    {
        ChartAxis axis = getAxis();
        String[] texts = axis.context.getModel().getLocaleStrings(Math.min(rank, 1), null);
        axis.title.label = Math.max(0, rank - 1) < texts.length ? new CellValue((short) 2, 0, texts[Math.max(0, rank - 1)]) : null;
        title.reshape(0, 0, 0, 0);
        Rect b = registry.bounds, box = new Rect();
        int room = 0;
        host.applyFont(out, axis);
        for (int index = 0; values && !across && index <= tickCount(); index++) {
            out.layoutText(label(axis, index, null), box, axis.getTextStyle(), 0);
            room = Math.max(room, box.width + host.gapX + host.padding - host.getPlotArea().width / 10);
        }
        if (title.hasContent()) {
            axis.title.textFormat.orientation = across ? 0 : 2;
            title.paintScaled(out, 78, 48);
            room += (across ? title.height : title.width) + host.gapY;
        }
        if (across) {
            b.height -= room;
            b.y += rank > 1 ? room : 0;
        } else {
            b.width -= room;
            b.x += rank > 1 ? 0 : room;
        }
    }

    /**
     * Draws the title at the plot area's edge on its side, then the axis while it shows.
     */
    void paint(ChartGraphics graphics)
    {
        ChartAxis axis = getAxis();
        Rect b = registry.bounds, plot = host.getPlotArea();
        boolean far = rank > 1;
        if (title.hasContent()) {
            title.x = across ? b.x + (b.width - title.width) / 2 : far ? plot.x + plot.width - title.width : plot.x;
            title.y = across ? far ? plot.y : plot.y + plot.height - title.height : b.y + (b.height - title.height) / 2;
            title.paintShadowed(graphics);
        }
        if (!axis.visible) {
            return;
        }
        int ticks = tickCount();
        // out is the side away from the bounds: down or left, up or right for a further axis
        int tick = host.gapX, out = across == far ? -1 : 1;
        int lineX = far ? b.x + b.width : b.x, lineY = far ? b.y : b.y + b.height;
        graphics.setColor(14);
        // minor gridlines at each fifth of a major unit, 2 to 9 times a power of ten, or mid-slot
        int parts = log ? 9 : values ? 5 : 2;
        for (int index = 0; axis.minorGrid && index < ticks; index++) {
            for (int part = 1; part < parts; part++) {
                drawGridline(graphics, log ? tickValue(index) * (part + 1) : tickValue(index) + part * (tickValue(index + 1) - tickValue(index)) / parts);
            }
        }
        for (int index = 0; axis.majorGrid && index <= ticks; index++) {
            drawGridline(graphics, tickValue(index));
        }
        LineFormat line = axis.lineFormat;
        if (!line.isNone()) {
            host.applyLine(graphics, line.isAuto() ? 0 : line.colorIndex, line.getWidth(), line.isAuto() ? 1 : line.style);
            graphics.drawLine(across ? b.x : lineX, across ? lineY : b.y, across ? b.x + b.width : lineX, across ? lineY : b.y + b.height);
            for (int index = 0; index <= ticks; index++) {
                int p = position(tickValue(index));
                graphics.drawLine(across ? p : lineX + out * tick, across ? lineY + out * tick : p, across ? p : lineX, across ? lineY : p);
            }
            graphics.setStroke(1, 1);
        }
        area.reshape(across ? b.x : lineX - tick, across ? lineY - tick : b.y, across ? b.width : 2 * tick, across ? 2 * tick : b.height);
        host.applyFont(graphics, axis);
        String[] categories = values ? null : host.getLegendModel().getCategoryLabels();
        Rect box = new Rect();
        for (int index = 0; index <= ticks; index++) {
            FormatBuffer text = label(axis, index, categories);
            if (text == null) {
                continue;
            }
            graphics.layoutText(text, box, axis.getTextStyle(), 0);
            int p = position(values ? tickValue(index) : index + 0.5);
            int near = (across ? lineY : lineX) + out * (tick + host.padding);
            box.x = across ? p - box.width / 2 : out < 0 ? near - box.width : near;
            box.y = across ? out < 0 ? near - box.height : near : p - box.height / 2;
            graphics.drawText(text, box, axis.getTextStyle());
            area.union(box);
        }
    }

    void dispatch(ChartVisitor visitor)
    {
        if (visitor.isCollecting()) {
            visitor.collect(this);
            visitor.collect(title);
        } else if (title.contains(visitor.x, visitor.y)) {
            visitor.select(title);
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

    /**
     * The axis's title of the chart's titles (selection type 7 for the category axis, 8 for a
     * value axis) in the format of the axis's title.
     */
    class Title extends FramePart
    {
        Title()
        {
            super(AxisFrame.this.host);
        }

        LayoutStyle getLayout()
        {
            return getAxis().title;
        }

        FrameSource getFrame()
        {
            return getAxis().title;
        }

        StateData getState()
        {
            return getAxis().title.textFormat;
        }

        public Format getFormat()
        {
            return getAxis().title.createFormat();
        }

        public void setFormat(Format format) throws F1Exception
        {
            getAxis().title.applyFormat(format);
        }

        public Object getValue()
        {
            return getAxis();
        }

        public String getLabel()
        {
            return null;
        }

        public short getKind()
        {
            return (short) (rank == 0 ? 7 : 8);
        }

        public boolean isVisible()
        {
            return true;
        }

        boolean hasContent()
        {
            return getAxis().title.isEnabled();
        }
    }
}
