/*
 * Places and paints the chart's header box: positionHeader fits its text to the plot and centres
 * it near the top of the host, and an offset kept in its state moves it from there. positionHeader
 * has to run before pushOffset, because pushOffset stores the distance from the default position
 * that positionHeader records. dispatchHeader hit-tests or paints the part only while the model is
 * enabled and the host shows it, but collecting visitors always get it.
 */
package com.f1j.chart;

import com.f1j.paint.PaintContext;
import com.f1j.paint.IntPair;
import com.f1j.util.F1Exception;

class ChartHeader extends FramePart {

    /**
     * Default position from positionHeader, which pushOffset measures the current position
     * against.
     */
    public int offsetY;
    public int offsetX;

    ChartHeader(ChartHost host) {
        super(host);
    }

    @Override
    void paintContent(PaintContext out) {

        out.getStyles().create((short) 104).attach(this);
    }

    void dispatchHeader(PaintContext out, ChartVisitor visitor) {
        if (out == null) {
            if (visitor.isCollecting()) {
                visitor.collect(this);
            } else if (hasContent() && host.isShown(this)) {
                accept(visitor);
            }
        } else if (hasContent() && host.isShown(this)) {
            paintShadowed(out);
        }
    }

    @Override
    LayoutStyle getLayout() {
        return getModel();
    }

    @Override
    FrameSource getFrame() {
        return getModel();
    }

    @Override
    StateData getState() {
        return getModel().getTextFormat();
    }

    public Format getFormat() {
        return getModel().createFormat();
    }

    public Object getValue() {
        return getModel();
    }

    public String getLabel() {
        return host.getString(9);
    }

    public short getKind() {
        return 2;
    }

    public HeaderModel getModel() {
        return host.getHeaderModel();
    }

    public boolean isVisible() {
        return true;
    }

    public boolean hasContent() {
        return getModel().isEnabled();
    }

    void positionHeader(PaintContext out) {
        // Limits the text to 78% by 48% of the plot size, e.g. 780 by 240 for a 1000 by 500 plot.
        // The box is then centred across the host and put 2% of the host height below the top
        // inset.
        paintScaled(out, 78, 48);

        x = offsetX = (host.width - width) / 2;
        y = offsetY = host.insetY + (((host.height * 2) / 100));
    }

    @Override
    public void onDataChanged(StateData model) {
        applyDelta(model);
    }

    public void applyDelta(StateData result) {
        IntPair delta = result.getOffset();

        int dx = delta.first,
                dy = delta.second;

        if (dx != 0 || dy != 0) {
            IntPair bb = host.obtainPair();
            host.getPlotSize(bb);
            int aw = bb.first,
                    ah = bb.second;
            host.releasePair();

            // Offsets are in 1/4000 of the plot size, rounded half away from zero, and added to
            // the current x and y: dx 500 on a 600 wide plot moves (300000 + 2000) / 4000 = 75
            // pixels.
            x += ((dx * aw + ((dx < 0 ? -4000 : 4000) / 2)) / 4000);
            y += ((dy * ah + ((dy < 0 ? -4000 : 4000) / 2)) / 4000);
        }
    }

    public void setFormat(Format format) throws F1Exception {
        getModel().applyFormat(format);
    }

    @Override
    public void afterUpdate(StateData state) {
        pushOffset(state);
    }

    public void pushOffset(StateData result) {
        int dx = (x - offsetX),
                dy = (y - offsetY);

        int sx = 0, sy = 0;

        // A locked offset is stored as zero whatever the position.
        if (!result.isOffsetLocked()) {
            if (dx != 0 || dy != 0) {
                IntPair bb = host.obtainPair();
                host.getPlotSize(bb);
                int aw = bb.first,
                        ah = bb.second;
                host.releasePair();

                // Inverse of applyDelta: 75 pixels on a 600 wide plot stores (300000 + 300) / 600
                // = 500.
                sx = (dx * 4000 + (dx < 0 ? -aw : aw) / 2) / aw;
                sy = (dy * 4000 + (dy < 0 ? -ah : ah) / 2) / ah;
            }
        }

        result.setOffset(sx, sy);
    }
}
