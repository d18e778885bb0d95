/*
 * Links one ChartObject value of a series to its SeriesGroup and its DataLabel, and provides
 * selection, naming, formatting and metadata recording for that single point. Of its two binding
 * methods, only bindValue creates or drops the label's leader line; attach looks the value up by
 * index instead.
 */
package com.f1j.chart;

import com.f1j.paint.ChartGraphics;
import com.f1j.paint.Highlighter;
import com.f1j.paint.MetaRecord;
import com.f1j.paint.PointPath;
import com.f1j.util.F1Exception;
import com.f1j.util.Obj;

public class PointPart extends Obj implements Chartable
{
    public ChartObject value;
    SeriesGroup group;
    DataLabel label;

    /**
     * Package constructor for a point without a group, given a hostless label.
     */
    PointPart()
    {
        this.label = new DataLabel();
    }

    public PointPart(SeriesGroup group)
    {
        this.group = group;
        this.label = this.group.newLabel(this);
    }

    void writePoint(ChartGraphics graphics, PointPath points)
    {
        MetaRecord record = graphics.getRecorder().createRecord((short) 106);
        record.setIndex(this.value.getPointIndex());
        record.setText(this.value.formatLabel(this.group.owner.getBuffer()).toString());
        record.setValue(this.value.appendTo(this.group.owner.getBuffer()).toString());
        record.setPath(points);
    }

    public ViewBase createView(ViewFactory factory)
    {
        return this.group.createView(factory, this);
    }

    public void reset()
    {
    }

    /**
     * Fills slot 1 with the point index and lets the group fill slot 0 with its series index, so
     * values needs at least two entries.
     */
    public void applyValues(int[] values)
    {
        values[1] = this.value.getPointIndex();
        this.group.applyValues(values);
    }

    int indexInGroup()
    {
        return this.group.indexOf(this);
    }

    public Format getFormat()
    {
        return this.value.createFormat();
    }

    public Object getValue()
    {
        return this.value;
    }

    public String getLabel()
    {
        return this.buildName(true);
    }

    String buildName(boolean withValue)
    {
        ChartHost host = this.group.owner;
        // Point numbers shown are 1-based: index 0 appears as 1.
        String name = host.formatWithBoth(1, this.group.getLabel(), String.valueOf(this.value.getPointIndex() + 1));
        if(withValue)
        {
            name = host.formatWithBoth(2, name, this.value.appendTo(host.getBuffer()).toString());
        }

        return name;
    }

    public short getKind()
    {
        return (short) 11;
    }

    public void render(Highlighter highlighter)
    {
        // -1 means this point is no longer in its group, so nothing is highlighted.
        int index = this.indexInGroup();
        if(index != -1)
        {
            this.group.renderPoint(highlighter, index);
        }

    }

    void bindValue(ChartObject value, boolean leaderLines)
    {
        this.value = value;
        this.label.bindData(this.value.getLabelModel(), leaderLines);
    }

    /**
     * Takes the value from the group's model by index and rebinds the label to this point without
     * touching its leader.
     */
    void attach(SeriesGroup group, int index)
    {
        this.group = group;
        this.value = this.group.model.getPoint(index);
        this.label.bindPoint(this, this.value.getLabelModel());
    }

    public boolean isVisible()
    {
        return this.group.isVisible();
    }

    public boolean isActive()
    {
        return true;
    }

    public void setFormat(Format format) throws F1Exception
    {
        this.value.readFormat(format);
    }
}
