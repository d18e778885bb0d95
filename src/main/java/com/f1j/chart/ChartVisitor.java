package com.f1j.chart;

import java.util.ArrayList;
import java.util.List;

import com.f1j.paint.PaintView;
import com.f1j.paint.Rect;

/**
 * A pass over the elements of a chart without drawing. A hit-test pass finds the element under
 * x, y: the frame that holds the point (setHit), refined by the part the frame picks (select).
 * The current selection decides how deep a click goes: a series is picked first, its point once
 * the series is selected or on a deep selection. A collecting pass lists the active elements.
 */
public class ChartVisitor
{
    public int x;
    public int y;
    private final Object selection;
    private final boolean pointSelection;
    private final boolean deepSelection;
    private final List<Chartable> collected;
    private Chartable hit;
    private Chartable result;

    /**
     * A hit-test at x, y; selection is the model object selected now (Chartable.getValue), or
     * null.
     */
    public ChartVisitor(int x, int y, Object selection, boolean pointSelection, boolean deepSelection)
    {
        this.x = x;
        this.y = y;
        this.selection = selection;
        this.pointSelection = pointSelection;
        this.deepSelection = deepSelection;
        this.collected = null;
    }

    private ChartVisitor(List<Chartable> collected)
    {
        this.selection = null;
        this.pointSelection = false;
        this.deepSelection = false;
        this.collected = collected;
    }

    /**
     * A collecting pass.
     */
    public static ChartVisitor collector()
    {
        return new ChartVisitor(new ArrayList<>());
    }

    public boolean isCollecting()
    {
        return collected != null;
    }

    /**
     * Adds an active element; returns true for an inactive one, whose parts are then skipped.
     */
    public boolean collect(Chartable element)
    {
        if (!element.isActive()) {
            return true;
        }
        collected.add(element);
        return false;
    }

    public List<Chartable> getCollected()
    {
        return collected;
    }

    public void setHit(Chartable element)
    {
        hit = element;
        result = element;
    }

    /**
     * Selecting the chart frame selects the frame that was hit, the one that holds the part.
     */
    public void select(Chartable element)
    {
        result = element instanceof ChartFrame ? hit : element;
    }

    /**
     * The element found, or null when the point is on none.
     */
    public Chartable getResult()
    {
        return result;
    }

    public Object getSelection()
    {
        return selection;
    }

    public boolean isDeepSelection()
    {
        return deepSelection;
    }

    public boolean isPointSelection()
    {
        return pointSelection;
    }

    static void registerBounds(PaintView view, FramePart element)
    {
        paintOutline(view, element);
        paintCornerHandles(view, element);
        paintEdgeHandles(view, element);
    }

    static void registerFormat(PaintView view, FramePart element)
    {
        view.format = element.getFormat();
    }

    static void registerLabel(PaintView view, FramePart element)
    {
        view.label = element.getLabel();
    }

    static void paintOutline(PaintView view, Rect bounds)
    {
        view.drawOutline(bounds);
    }

    static void paintCornerHandles(PaintView view, Rect b)
    {
        view.drawHandle(b.x, b.y);
        view.drawHandle(b.x + b.width, b.y);
        view.drawHandle(b.x, b.y + b.height);
        view.drawHandle(b.x + b.width, b.y + b.height);
    }

    static void paintEdgeHandles(PaintView view, Rect b)
    {
        view.drawHandle(b.x + b.width / 2, b.y);
        view.drawHandle(b.x + b.width / 2, b.y + b.height);
        view.drawHandle(b.x, b.y + b.height / 2);
        view.drawHandle(b.x + b.width, b.y + b.height / 2);
    }
}
