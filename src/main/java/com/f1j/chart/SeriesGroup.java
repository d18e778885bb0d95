/*
 * Base for one series drawn in a chart. It keeps a list of PointPart items and routes hit-tests
 * and selections to those points, their labels or the series itself. It also records series and
 * point metadata. Subclasses supply each point's path through getPointsAt, plus highlighting and
 * the acceptsKind check. The SeriesRegistry of the owning ChartHost gives the group's position,
 * the group count and the layout bounds.
 */
package com.f1j.chart;

import com.f1j.paint.ChartGraphics;
import com.f1j.paint.Highlighter;
import com.f1j.paint.MetaRecord;
import com.f1j.paint.PointPath;
import com.f1j.paint.Rect;
import com.f1j.util.F1Exception;
import com.f1j.util.ObjectList;

/**
 * Holds one PointPart per point of the model in items, kept in step with the model by setModel.
 */
public abstract class SeriesGroup extends ObjectList implements Chartable
{
    public SeriesModel model;
    public ChartHost owner;

    public SeriesGroup(ChartHost owner)
    {
        this.owner = owner;
    }

    /**
     * Opens a series record and keeps it open while each point writes its own record, so point
     * records nest inside it until endRecord.
     */
    void paintSeries(ChartGraphics graphics)
    {
        MetaRecord record = graphics.getRecorder().createRecord((short) 105);
        record.setIndex(this.indexOf());
        record.setText(this.model.getName());
        record.setPath(this.combinedPoints());
        graphics.beginRecord(record);

        for(int index = 0; index < super.count; ++index)
        {
            this.getPoint(index).writePoint(graphics, this.getPointsAt(index));
        }

        graphics.endRecord();
    }

    /**
     * Grows bounds by each point's label size, last point first.
     */
    public void addSizeTo(Rect bounds)
    {
        int index = super.count;

        while(index-- > 0)
        {
            this.getDataLabel(index).addSizeTo(bounds);
        }

    }

    void dispatch(ChartVisitor visitor)
    {
    }

    /**
     * Each label with content that contains the hit point is dispatched, so overlapping labels are
     * each handled in turn.
     */
    void routeTo(ChartVisitor visitor)
    {
        for(int index = 0; index < super.count; ++index)
        {
            DataLabel label = this.getDataLabel(index);
            if(label.hasContent() && label.contains(visitor.x, visitor.y))
            {
                this.dispatchLabel(visitor, label);
            }
        }

    }

    public abstract boolean acceptsKind(short kind);

    public void dispatchLabel(ChartVisitor visitor, DataLabel label)
    {
        boolean matched = false;
        Object selected = visitor.getSelection();
        // The label is chosen when the selection is deep, or when the current selection is this
        // series' key or any point's label model; otherwise the registry routes the visitor.
        if(visitor.isDeepSelection() || selected == this.model.getKey())
        {
            matched = true;
        }
        else
        {
            for(int index = 0; index < super.count; ++index)
            {
                if(selected == this.getChartObject(index).getLabelModel())
                {
                    matched = true;
                    break;
                }
            }
        }

        if(matched)
        {
            visitor.select(label);
        }
        else
        {
            this.getRegistry().route(visitor, this);
        }

    }

    public void dispatchPoint(ChartVisitor visitor, PointPart point)
    {
        boolean matched = false;
        // A null point always falls back to selecting the whole series.
        if(point != null)
        {
            Object selected = visitor.getSelection();
            if(visitor.isDeepSelection() || selected == this.model)
            {
                matched = true;
            }
            else
            {
                for(int index = 0; index < super.count; ++index)
                {
                    if(selected == this.getChartObject(index))
                    {
                        matched = true;
                        break;
                    }
                }
            }
        }

        if(matched)
        {
            visitor.select(point);
        }
        else
        {
            visitor.select(this);
        }

    }

    public PointPart newPoint()
    {
        return new PointPart(this);
    }

    public DataLabel newLabel(PointPart point)
    {
        return new DataLabel(this.owner, point);
    }

    public ViewBase createView(ViewFactory factory)
    {
        return null;
    }

    public ViewBase createView(ViewFactory factory, PointPart point)
    {
        return null;
    }

    public void reset()
    {
    }

    public void paintBackground(ChartGraphics graphics)
    {
    }

    public void applyValues(int[] values)
    {
        values[0] = this.model.getSeriesIndex();
    }

    public ChartModel getDataModel()
    {
        return this.owner.getChartModel();
    }

    int countVisible()
    {
        int visible = 0;

        // visible rises once per point in the update step and falls for each label without
        // content, so 5 points with 2 disabled give 3.
        for(int index = super.count; index-- > 0; ++visible)
        {
            if(!this.getDataLabel(index).hasContent())
            {
                --visible;
            }
        }

        return visible;
    }

    public ChartObject getChartObject(int index)
    {
        return this.getPoint(index).value;
    }

    public double valueAt(int index)
    {
        return 0.0D;
    }

    public PointPath styleAt(int index)
    {
        return null;
    }

    public PointPath combinedPoints()
    {
        PointPath combined = new PointPath();

        for(int index = 0; index < super.count; ++index)
        {
            PointPath points = this.getPointsAt(index);
            // Each point's path is preceded by a point at its first x on y 0, then closed back
            // down to y 0 at that x; every path needs at least one point.
            combined.addPoint(points.xs[0], 0);
            combined.addAll(points);
            combined.addPoint(points.xs[0], points.ys[0]);
            combined.addPoint(points.xs[0], 0);
        }

        return combined;
    }

    public abstract PointPath getPointsAt(int index);

    public int indexOf()
    {
        return this.getRegistry().positionOf(this);
    }

    public Rect getPlotArea()
    {
        return null;
    }

    public PlotSettings getSeriesFrame()
    {
        return this.owner.getPlotSettings();
    }

    Rect getLayoutBounds()
    {
        return this.getRegistry().getSeriesBounds(this.model);
    }

    public SeriesRegistry getRegistry()
    {
        return this.owner.getSeriesRegistry();
    }

    public DataSource getSourceModel()
    {
        return this.model.getSource();
    }

    public PointPart getPoint(int index)
    {
        // Returns null instead of throwing for an index at or past count.
        return (PointPart)(index >= super.count?null:super.elements[index]);
    }

    public DataLabel getDataLabel(int index)
    {
        PointPart point = this.getPoint(index);
        return point == null?null:point.label;
    }

    public Format getFormat()
    {
        return this.model.getSeriesFormat();
    }

    public Object getValue()
    {
        return this.model;
    }

    public String getLabel()
    {
        // Series numbers shown are 1-based.
        return this.owner.formatWith(0, String.valueOf(this.model.getSeriesIndex() + 1));
    }

    public short getKind()
    {
        return (short) 9;
    }

    public abstract void render(Highlighter highlighter);

    public abstract void renderPoint(Highlighter highlighter, int index);

    /**
     * The item list is resized only when the point count changes. Only slots from the old count
     * upward get new PointPart objects; existing ones are reused and rebound below.
     */
    public void setModel(SeriesModel model)
    {
        this.model = model;
        ObjectList points = this.model.getPoints();
        int oldCount = super.count;
        int newCount = points.count;
        if(oldCount != newCount)
        {
            this.setSize(newCount, true);

            for(int index = oldCount; index < newCount; ++index)
            {
                super.elements[index] = this.newPoint();
            }
        }

        // The leader-line setting is read once from the plot settings and applied to every point's
        // label.
        boolean leaderLines = this.getSeriesFrame().showsLeaderLines();

        for(int index = 0; index < newCount; ++index)
        {
            this.getPoint(index).bindValue((ChartObject)(index >= points.count?null:points.elements[index]), leaderLines);
        }

    }

    /**
     * Same resize pattern as setModel: only slots from the old count upward get fresh PointPath
     * objects.
     */
    void ensurePointCapacity(ObjectList list, int size)
    {
        int oldCount = list.count;
        if(oldCount != size)
        {
            list.setSize(size, true);

            for(int index = oldCount; index < size; ++index)
            {
                list.elements[index] = new PointPath();
            }

        }
    }

    /**
     * Same pattern, filling new slots with fresh Rect objects.
     */
    void ensureBoundsCapacity(ObjectList list, int size)
    {
        int oldCount = list.count;
        if(oldCount != size)
        {
            list.setSize(size, true);

            for(int index = oldCount; index < size; ++index)
            {
                list.elements[index] = new Rect();
            }

        }
    }

    public boolean isStacked()
    {
        return false;
    }

    boolean isLast()
    {
        // True only when the registry position is the last index of the group count.
        return this.indexOf() != this.getRegistry().getGroupCount() - 1?false:true;
    }

    public boolean isLayoutEnabled()
    {
        return true;
    }

    public boolean isVisible()
    {
        return false;
    }

    public boolean isActive()
    {
        return true;
    }

    public void paintForeground(ChartGraphics graphics)
    {
    }

    void beginGroup(ChartGraphics graphics)
    {
        // beginGroup and endGroup must be paired, saving here and restoring later; both do nothing
        // for null graphics.
        if(graphics != null)
        {
            graphics.save();
        }

    }

    void endGroup(ChartGraphics graphics)
    {
        if(graphics != null)
        {
            // The clip to the series layout bounds is applied after restoring, so it stays in
            // effect after the group ends.
            graphics.restore();
            graphics.clip(this.getLayoutBounds());
        }

    }

    public void setFormat(Format format) throws F1Exception
    {
        this.model.setSeriesFormat(format);
    }
}
