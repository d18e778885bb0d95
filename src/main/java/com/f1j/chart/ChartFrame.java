package com.f1j.chart;

import com.f1j.paint.Highlighter;
import com.f1j.paint.Rect;
import com.f1j.util.F1Exception;

/**
 * The whole chart as an element (kind 1): what a click on no part selects. It keeps the selected
 * element of the view, so a part can ask whether it is the one selected. Of kind 3 it is the plot
 * area.
 */
class ChartFrame implements Chartable
{
    private final ChartHost host;
    private final short kind;
    Chartable selection;

    ChartFrame(ChartHost host, short kind)
    {
        this.host = host;
        this.kind = kind;
    }

    boolean isSelected(Chartable element)
    {
        return selection == element;
    }

    /**
     * True while a point, a data label or a legend entry is selected.
     */
    boolean isPointMode()
    {
        if (selection == null) {
            return false;
        }
        short kind = selection.getKind();
        return kind == 11 || kind == 12 || kind == 22;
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
        return kind == 3 ? host.getChartModel().getPlotFormat() : host.getChartModel().getChartFormat();
    }

    public void setFormat(Format format) throws F1Exception
    {
        if (kind == 3) {
            host.getChartModel().setPlotFormat(format);
        } else {
            host.getChartModel().setChartFormat(format);
        }
    }

    public Object getValue()
    {
        return host.getChartModel();
    }

    public String getLabel()
    {
        return host.getString(kind == 3 ? 11 : 8);
    }

    public short getKind()
    {
        return kind;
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
     * The outline and handles; the chart's are drawn just inside its bounds, so all of them show.
     */
    public void render(Highlighter highlighter)
    {
        Rect bounds = host.copyBounds(kind == 3 ? host.getPlotArea() : host.getFrameBounds());
        if (kind != 3) {
            bounds.grow(-3, -3);
        }
        ChartVisitor.paintOutline(highlighter, bounds);
        ChartVisitor.paintCornerHandles(highlighter, bounds);
        ChartVisitor.paintEdgeHandles(highlighter, bounds);
    }
}
