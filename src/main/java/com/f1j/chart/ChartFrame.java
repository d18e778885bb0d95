package com.f1j.chart;

import com.f1j.paint.Highlighter;
import com.f1j.util.F1Exception;

/**
 * The whole chart as an element (kind 1): what a click on no part selects. It keeps the selected
 * element of the view, so a part can ask whether it is the one selected.
 */
class ChartFrame implements Chartable
{
    private final ChartHost host;
    Chartable selection;

    ChartFrame(ChartHost host)
    {
        this.host = host;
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
        return host.getChartModel().getChartFormat();
    }

    public void setFormat(Format format) throws F1Exception
    {
        host.getChartModel().setChartFormat(format);
    }

    public Object getValue()
    {
        return host.getChartModel();
    }

    public String getLabel()
    {
        return host.getString(8);
    }

    public short getKind()
    {
        return 1;
    }

    public boolean isVisible()
    {
        return true;
    }

    public boolean isActive()
    {
        return true;
    }

    public void render(Highlighter highlighter)
    {
        ChartVisitor.paintOutline(highlighter, host.getFrameBounds());
    }
}
