package com.f1j.chart;

import java.text.MessageFormat;

import com.f1j.paint.ChartGraphics;
import com.f1j.paint.FillFormat;
import com.f1j.paint.Highlighter;
import com.f1j.paint.IntPair;
import com.f1j.paint.LineFormat;
import com.f1j.paint.PaintContext;
import com.f1j.paint.Rect;
import com.f1j.util.FormatBuffer;
import com.f1j.util.RscBase;
import com.f1j.util.TextBuffer;

/**
 * Lays out and draws one chart of a ChartModel in a box of width by height pixels: the header,
 * the legend and the series in what is left, the plot area. Sizes of the model are in units
 * (1/1440 inch), 96 pixels to the inch at zoom 100. The same elements answer hit-tests
 * (hitTest) and outline the selected one (render).
 */
public class ChartHost
{
    private static final RscBase strings = new RscBase(ChartHost.class, "strings.properties") {
    };
    /** The palette index of shadows: grey. */
    static final int SHADOW = 15;

    private final ChartModel model;
    public int width;
    public int height;
    public int insetX;
    public int insetY;
    public int gapX;
    public int gapY;
    public int shadowDx;
    public int shadowDy;
    public int clipInsetX;
    public int clipInsetY;
    public int symbolWidth;
    public int padding;
    public boolean legendDirty = true;
    public boolean autoLayout;
    private int zoom = 100;
    private int layoutState;
    private final ChartFrame frame = new ChartFrame(this, (short) 1);
    private final ChartFrame plot = new ChartFrame(this, (short) 3);
    private final ChartHeader header = new ChartHeader(this);
    private final LegendGroup legend = new LegendGroup(this);
    private final SeriesRegistry registry = new SeriesRegistry(this);
    private final PlotSettings plotSettings = new PlotSettings();
    private final Rect plotArea = new Rect();
    private final Rect frameBounds = new Rect();
    private final Rect tempRect = new Rect();
    private final Rect dirty = new Rect();
    private final FormatBuffer buffer = new TextBuffer();
    private IntPair[] pairs = new IntPair[8];
    private int pairsUsed;

    public ChartHost(ChartModel model)
    {
        this.model = model;
    }

    public void setSize(int width, int height)
    {
        this.width = width;
        this.height = height;
        legendDirty = true;
    }

    public void setZoom(int zoom)
    {
        this.zoom = zoom;
        legendDirty = true;
    }

    /**
     * Lays the chart out for the size and zoom and draws it: the header, the legend, then each
     * series group with its data labels.
     */
    public void draw(ChartGraphics graphics)
    {
        graphics.zoom = zoom;
        layoutState = 0;
        pairsUsed = 0;
        insetX = insetY = toPixelsX(120);
        gapX = gapY = toPixelsX(75);
        shadowDx = shadowDy = toPixelsX(45);
        clipInsetX = clipInsetY = 1;
        padding = toPixelsX(30);
        symbolWidth = toPixelsX(150);
        autoLayout = model.isAutomaticLayout();
        legendDirty = true;
        frameBounds.reshape(0, 0, width, height);
        plotArea.reshape(insetX, insetY, width - 2 * insetX, height - 2 * insetY);

        graphics.save();
        graphics.clip(frameBounds);
        paintFormat(graphics, model.getChartFormat(), frameBounds);
        if (header.hasContent()) {
            header.positionHeader(graphics);
            header.updateLayout();
            plotArea.trimTop(header.y + header.height + gapY - plotArea.y);
        }
        header.dispatchHeader(graphics, null);
        legend.dispatch(graphics, null);
        // The plot keeps its stored bounds when sized by hand, or while the layout is not
        // automatic; an automatic layout stores them.
        StateData plotState = model.getPlotState();
        if (!plotState.autoSize || !autoLayout && !plotState.isEmpty()) {
            plotArea.reshape(scale(plotState.x, width, 4000), scale(plotState.y, height, 4000), scale(plotState.width, width, 4000), scale(plotState.height, height, 4000));
        } else {
            plotState.reshape(scale(plotArea.x, 4000, width), scale(plotArea.y, 4000, height), scale(plotArea.width, 4000, width), scale(plotArea.height, 4000, height));
        }
        paintFormat(graphics, model.getPlotFormat(), plotArea);
        SeriesList series = model.getSeriesInfo();
        // Pie labels sit outside their wedges, so a line leads to each.
        plotSettings.leaderLines = series.getCount() > 0 && series.get(0).getChartType() == Constants.TYPE_PIE;
        registry.layout(series, plotArea, graphics);
        registry.paint(graphics);
        graphics.restore();
    }

    private static int scale(int value, int to, int from)
    {
        return (value * to + from / 2) / from;
    }

    /**
     * Fills and outlines a part's box in the part's format, over its shadow.
     */
    private void paintFormat(ChartGraphics graphics, Format format, Rect box)
    {
        FillFormat fill = new FillFormat();
        LineFormat line = new LineFormat();
        ((FormatImpl) format).loadFillFormat(fill);
        ((FormatImpl) format).loadLineFormat(line);
        if (((FormatImpl) format).isFillShadow()) {
            graphics.setColor(SHADOW);
            graphics.fillRect(box.x + box.width, box.y + shadowDy, shadowDx, box.height);
            graphics.fillRect(box.x + shadowDx, box.y + box.height, box.width, shadowDy);
        }
        graphics.setBrush(fill);
        graphics.setBorder(line);
        graphics.paintRect(box.x, box.y, box.width, box.height);
    }

    /**
     * Finds the element at the visitor's point, or lists the elements when it collects. The
     * chart must have been drawn.
     */
    public Chartable hitTest(ChartVisitor visitor)
    {
        if (visitor.isCollecting() || frameBounds.contains(visitor.x, visitor.y)) {
            if (visitor.isCollecting()) {
                visitor.collect(frame);
                visitor.collect(plot);
            } else {
                visitor.setHit(plotArea.contains(visitor.x, visitor.y) ? plot : frame);
            }
            header.dispatchHeader(null, visitor);
            legend.dispatch(null, visitor);
            registry.dispatch(visitor);
        }
        return visitor.getResult();
    }

    /**
     * Makes an element the selected one and outlines it with its handles.
     */
    public void render(Highlighter highlighter, Chartable selection)
    {
        frame.selection = selection;
        if (selection != null) {
            selection.render(highlighter);
        }
    }

    public ChartModel getChartModel()
    {
        return model;
    }

    public PlotSettings getPlotSettings()
    {
        return plotSettings;
    }

    public SeriesRegistry getSeriesRegistry()
    {
        return registry;
    }

    public HeaderModel getHeaderModel()
    {
        return model.getHeaderModel();
    }

    public ChartGroup getLegendModel()
    {
        return model.getLegendModel();
    }

    public ChartHeader getHeader()
    {
        return header;
    }

    ChartFrame getChartFrame()
    {
        return frame;
    }

    ChartFrame getSelectionState()
    {
        return frame;
    }

    /**
     * The scratch buffer, emptied.
     */
    public FormatBuffer getBuffer()
    {
        buffer.clear();
        return buffer;
    }

    public String getString(int id)
    {
        return strings.getString(id);
    }

    public String formatWith(int id, String arg)
    {
        return MessageFormat.format(getString(id), arg);
    }

    public String formatWithBoth(int id, String first, String second)
    {
        return MessageFormat.format(getString(id), first, second);
    }

    public void applyFont(PaintContext out, FrameSource source)
    {
        out.setFont(source.getFont());
        out.setTextColor(source.getFontColorIndex());
    }

    /**
     * A pair from the pool; releasePair gives back the last one taken.
     */
    public IntPair obtainPair()
    {
        if (pairsUsed == pairs.length) {
            pairs = java.util.Arrays.copyOf(pairs, pairsUsed * 2);
        }
        if (pairs[pairsUsed] == null) {
            pairs[pairsUsed] = new IntPair();
        }
        return pairs[pairsUsed++];
    }

    public void releasePair()
    {
        pairsUsed--;
    }

    /**
     * The size inside the insets, which positions in 1/4000 of the plot refer to.
     */
    public void getPlotSize(IntPair size)
    {
        size.set(width - 2 * insetX, height - 2 * insetY);
    }

    public int getFormatMode()
    {
        return 0;
    }

    public Rect copyBounds(Rect bounds)
    {
        Rect copy = new Rect();
        copy.reshape(bounds.x, bounds.y, bounds.width, bounds.height);
        return copy;
    }

    public int toPixelsX(int units)
    {
        return units * zoom / 1500;
    }

    public int toPixelsY(int units)
    {
        return units * zoom / 1500;
    }

    /**
     * Adds an area to what must be drawn again; erase is for a view that clears it first.
     */
    public void invalidate(Rect area, boolean erase)
    {
        if (dirty.isEmpty()) {
            dirty.reshape(area.x, area.y, area.width, area.height);
        } else {
            dirty.union(area);
        }
    }

    public Rect getTempRect()
    {
        return tempRect;
    }

    public boolean isShown(Chartable element)
    {
        return element.isVisible();
    }

    public Rect getPlotArea()
    {
        return plotArea;
    }

    public void setLayoutState(int state)
    {
        layoutState = state;
    }

    public Rect getFrameBounds()
    {
        return frameBounds;
    }

    /**
     * Places a marker of the format's size (percent of size) centred on x, y.
     */
    public static void layoutMarker(PaintContext graphics, int x, int y, int size, MarkerFormat marker, Rect bounds, int style)
    {
        int side = Math.max(3, size * marker.getMarkerSize() / 100);
        bounds.reshape(x - side / 2, y - side / 2, side, side);
    }

    /**
     * Styles: 1 square, 2 diamond, 3 triangle, 4 x, 5 star, 6 short bar, 7 long bar, 8 circle,
     * 9 plus; 0 and others draw nothing. The inside takes the background colour, the outline the
     * foreground one.
     */
    public void drawMarker(PaintContext graphics, MarkerFormat marker, Rect b, int style)
    {
        int cx = b.x + b.width / 2, cy = b.y + b.height / 2, r = b.x + b.width, d = b.y + b.height;
        int[][] shape = null;
        switch (style) {
            case 1:
                shape = new int[][] {{b.x, r, r, b.x}, {b.y, b.y, d, d}};
                break;
            case 2:
                shape = new int[][] {{cx, r, cx, b.x}, {b.y, cy, d, cy}};
                break;
            case 3:
                shape = new int[][] {{cx, r, b.x}, {b.y, d, d}};
                break;
            case 8:
                graphics.setColor(marker.backgroundIndex);
                graphics.fillOval(b.x, b.y, b.width, b.height);
                graphics.setColor(marker.foregroundIndex);
                graphics.drawOval(b.x, b.y, b.width, b.height);
                return;
        }
        if (shape != null) {
            graphics.setColor(marker.backgroundIndex);
            graphics.fillPolygon(shape[0], shape[1], shape[0].length);
            graphics.setColor(marker.foregroundIndex);
            graphics.drawPolygon(shape[0], shape[1], shape[0].length);
            return;
        }
        graphics.setColor(marker.foregroundIndex);
        if (style == 4 || style == 5) {
            graphics.drawLine(b.x, b.y, r, d);
            graphics.drawLine(b.x, d, r, b.y);
        }
        if (style == 5 || style == 9) {
            graphics.drawLine(cx, b.y, cx, d);
        }
        if (style >= 5 && style != 8) {
            int half = style == 6 ? b.width / 4 : b.width / 2;
            graphics.drawLine(cx - half, cy, cx + half, cy);
        }
    }

    /**
     * The line style as LineFormat.style has it; the weight is in units.
     */
    public void applyLine(PaintContext graphics, int color, int weight, int lineType)
    {
        graphics.setColor(color);
        graphics.setStroke(toPixelsX(weight), lineType);
    }

    /**
     * A fill of its own colour replaces the colour set before; an automatic fill keeps it.
     */
    public void applyFill(PaintContext graphics, FillFormat fill, int weight)
    {
        if (!fill.isAuto() && !fill.isNone()) {
            graphics.setColor(fill.colorIndex);
        }
        graphics.setStroke(toPixelsX(weight), 1);
    }
}
