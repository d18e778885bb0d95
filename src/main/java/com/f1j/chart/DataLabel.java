/*
 * Places and tracks one data label for a chart point. layoutAt and layoutWithin compute a default
 * position beside the point and record it in anchorX and anchorY. When the label state is placed,
 * they replace that position according to the placement; otherwise they call updateLayout. moveTo
 * then joins the optional leader line from the point to the label. afterUpdate stores how far the
 * label sits from its anchor as thousandths of the series layout bounds, and onDataChanged turns
 * such an offset back into a pixel shift. Text, format and enabled state come from the bound
 * LabelModel.
 */
package com.f1j.chart;

import com.f1j.paint.ChartGraphics;
import com.f1j.paint.IntPair;
import com.f1j.paint.LeaderLine;
import com.f1j.paint.Rect;
import com.f1j.util.F1Exception;

public class DataLabel extends FramePart
{
    public LabelModel data;
    /**
     * Default position from the last layout; afterUpdate measures any manual move against it.
     */
    public int anchorX;
    public int anchorY;
    public PointPart point;
    public LeaderLine leader;

    /**
     * Label with no host, parked at (-1000, -1000) with zero size until it is bound.
     */
    DataLabel()
    {
        super(null);
        this.reshape(-1000, -1000, 0, 0);
    }

    public DataLabel(ChartHost host, PointPart point)
    {
        super(host);
        this.point = point;
    }

    /**
     * Paints nothing: when a leader exists, it grows bounds to cover the leader line plus the host
     * gap on each side.
     */
    void paintLeader(Rect bounds)
    {
        if(this.hasLeader())
        {
            Rect leaderBounds = super.host.getTempRect();
            this.leader.copyBoundsTo(leaderBounds);
            leaderBounds.grow(super.host.gapX, super.host.gapY);
            bounds.union(leaderBounds);
        }

    }

    /**
     * Re-aims the leader end at the label, using the leader's current start point as the target.
     */
    void updateLeader()
    {
        if(this.hasLeader())
        {
            this.moveTo(this.leader.startX, this.leader.startY);
        }

    }

    public void initLayout(ChartGraphics graphics)
    {
        this.paintScaled(graphics, 18, 50);
    }

    public void paintIfActive(ChartGraphics graphics)
    {
        if(this.hasContent())
        {
            this.paintShadowed(graphics);
        }

    }

    public void applyValues(int[] values)
    {
        this.point.applyValues(values);
    }

    LayoutStyle getLayout()
    {
        return this.data;
    }

    /**
     * A placement of 0 means none was chosen, so the model's default placement is used.
     */
    short getPosition()
    {
        short placement = this.data.getPlacement();
        if(placement == 0)
        {
            placement = this.data.getDefaultPlacement();
        }

        return placement;
    }

    FrameSource getFrame()
    {
        return this.data;
    }

    StateData getState()
    {
        return this.data.getTextFormat();
    }

    /**
     * Returns null for a disabled label even when a LeaderLine object exists.
     */
    LeaderLine getLeader()
    {
        return this.hasContent()?this.leader:null;
    }

    public Format getFormat()
    {
        return this.data.createFormat();
    }

    public Object getValue()
    {
        return this.data;
    }

    public String getLabel()
    {
        return super.host.formatWith(5, this.point.buildName(false));
    }

    public short getKind()
    {
        return (short) 12;
    }

    public SeriesGroup getGroup()
    {
        return this.point.group;
    }

    /**
     * While leaders are wanted, one LeaderLine is created once and reused across rebinds;
     * otherwise it is dropped, so hasLeader follows the last call.
     */
    void bindData(LabelModel data, boolean withLeader)
    {
        this.data = data;
        if(withLeader)
        {
            if(this.leader == null)
            {
                this.leader = new LeaderLine();
            }
        }
        else
        {
            this.leader = null;
        }

    }

    void bindPoint(PointPart point, LabelModel data)
    {
        this.point = point;
        this.data = data;
    }

    public boolean isShown()
    {
        return this.getState().isPlaced();
    }

    boolean hasLeader()
    {
        return this.leader == null?false:true;
    }

    public boolean isVisible()
    {
        return true;
    }

    public boolean hasContent()
    {
        return this.data.isEnabled();
    }

    void layoutWithin(ChartGraphics graphics, int pointX, int pointY, int distance)
    {
        if(this.hasContent())
        {
            this.initLayout(graphics);
            // The default spot is right of the point, past the host gap and the distance, and
            // vertically centered; e.g. pointX 100, gapX 4, distance 6 gives x 110.
            this.x = this.anchorX = pointX + super.host.gapX + distance;
            this.y = this.anchorY = pointY - this.halfHeight();
            if(this.isShown())
            {
                // 3 centers the label on the point, 5 puts it above, 6 below and 7 to the left;
                // any other placement keeps the right-side default. With width 40, case 7 gives x
                // = 100 - 40 - 4 - 6 = 50.
                switch(this.getPosition())
                {
                case 3:
                    this.x = pointX - this.halfWidth();
                    this.y = pointY - this.halfHeight();
                    break;
                case 5:
                    this.x = pointX - this.halfWidth();
                    this.y = pointY - super.height - super.host.gapY - distance;
                    break;
                case 6:
                    this.x = pointX - this.halfWidth();
                    this.y = pointY + super.host.gapY + distance;
                    break;
                case 7:
                    this.x = pointX - super.width - super.host.gapX - distance;
                    this.y = pointY - this.halfHeight();
                }

                this.refresh();
            }
            else
            {
                this.updateLayout();
            }

            // With no positive distance, the leader target is lifted 3 units above the point.
            pointY = distance > 0?pointY:pointY - 3;
            this.moveTo(pointX, pointY);
        }

    }

    public void layoutAt(ChartGraphics graphics, int pointX, int pointY)
    {
        if(this.hasContent())
        {
            this.initLayout(graphics);
            this.x = this.anchorX = pointX - this.halfWidth();
            this.y = this.anchorY = pointY - this.halfHeight();
            if(this.isShown())
            {
                this.refresh();
            }
            else
            {
                this.updateLayout();
            }

            this.moveTo(pointX, pointY);
        }

    }

    // Connects the leader line from the target point to the nearest edge of the label.
    void moveTo(int targetX, int targetY)
    {
        if(this.hasLeader())
        {
            int endX = this.x + this.halfWidth();
            int endY = this.y + this.halfHeight();
            // The horizontal tests come first, so a target beyond a corner ends the leader on the
            // left or right edge at mid-height; a target inside the label gives a zero-length
            // leader.
            if(targetX < this.x)
            {
                endX = this.x;
            }
            else if(targetX > this.x + super.width)
            {
                endX = this.x + super.width;
            }
            else if(targetY < this.y)
            {
                endY = this.y;
            }
            else if(targetY > this.y + super.height)
            {
                endY = this.y + super.height;
            }
            else
            {
                endX = targetX;
                endY = targetY;
            }

            this.leader.setLine(targetX, targetY, endX, endY);
        }

    }

    // Offsets are stored in thousandths of the group's layout bounds.
    public void onDataChanged(StateData state)
    {
        IntPair offset = state.getOffset();
        int dx = offset.first;
        int dy = offset.second;
        if(dx != 0 || dy != 0)
        {
            Rect bounds = this.getGroup().getLayoutBounds();
            int boundsWidth = bounds.width;
            int boundsHeight = bounds.height;
            // Rounds half away from zero: dx 25 over width 400 gives (10000 + 500) / 1000 = 10
            // pixels, and dx -25 gives -10.
            this.x += (dx * boundsWidth + (dx < 0?-1000:1000) / 2) / 1000;
            this.y += (dy * boundsHeight + (dy < 0?-1000:1000) / 2) / 1000;
        }

    }

    public void setFormat(Format format) throws F1Exception
    {
        this.data.applyFormat(format);
    }

    public void afterUpdate(StateData state)
    {
        int offsetX = 0;
        int offsetY = 0;
        // Only an unplaced label keeps a manual offset; a placed one always stores 0, 0.
        if(!state.isPlaced())
        {
            int dx = this.x - this.anchorX;
            int dy = this.y - this.anchorY;
            if(dx != 0 || dy != 0)
            {
                Rect bounds = this.getGroup().getLayoutBounds();
                int boundsWidth = bounds.width;
                int boundsHeight = bounds.height;
                // Inverse of onDataChanged with the same rounding: a 10-pixel move over width 400
                // gives (10000 + 200) / 400 = 25 thousandths.
                offsetX = (dx * 1000 + (dx < 0?-boundsWidth:boundsWidth) / 2) / boundsWidth;
                offsetY = (dy * 1000 + (dy < 0?-boundsHeight:boundsHeight) / 2) / boundsHeight;
            }
        }

        state.setOffset(offsetX, offsetY);
    }
}
