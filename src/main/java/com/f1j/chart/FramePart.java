/*
 * Base for chart boxes placed on a ChartHost: it paints a rectangle with an optional shadow, a
 * border and a fill, measures and pads a text block, and converts its pixel bounds to and from a
 * state kept in 1/4000 of the plot size. Subclasses supply the models through getLayout, getFrame
 * and getState, and hook in through paintContent, canLayout, onDataChanged and afterUpdate.
 * updateLayout turns the state into pixels, and refresh writes the pixels back into it. Pairs
 * taken with host.obtainPair are given back with host.releasePair once their values have been
 * read.
 */
package com.f1j.chart;

import com.f1j.paint.PaintView;
import com.f1j.paint.PaintContext;
import com.f1j.paint.FillFormat;
import com.f1j.paint.LineFormat;
import com.f1j.paint.Rect;
import com.f1j.paint.IntPair;
import com.f1j.paint.TextStyle;
import com.f1j.util.F1Exception;
import com.f1j.util.FormatBuffer;

abstract class FramePart extends Rect implements Chartable {

    public ChartHost host;

    abstract LayoutStyle getLayout();

    FramePart(ChartHost host) {
        this.host = host;
    }

    void paintContent(PaintContext out) {
    }

    void addSizeTo(Rect rect) {
        if (hasContent()) {
            rect.union(createPreferredSize());
        }
    }

    boolean isAutoSized() {
        return false;
    }

    boolean accept(ChartVisitor visitor) {
        if (contains(visitor.x, visitor.y)) {
            visitor.setHit(this);
            return true;
        }
        return false;
    }

    public ViewBase createView(ViewFactory factory) {
        return new ViewImpl(factory, this);
    }

    @Override
    public void reset() {
    }

    public void paint(PaintContext out) {
        paintAt(out, this);
    }

    void paintBounds(PaintContext out, int x, int y, int w, int h) {
        LayoutStyle model = getLayout();

        // The shadow is two strips outside the box, one to its right shifted down by dy and one
        // below it shifted right by dx, drawn before the border and fill.
        if (host != null && model.hasShadow()) {
            int dx = host.shadowDx,
                    dy = host.shadowDy;
            out.setColor(ChartHost.SHADOW);

            out.fillRect(x + w, y + dy, dx, h);
            out.fillRect(x + dx, y + h, w, dy);
        }

        out.setBorder(model.getLineFormat());
        applyPaint(out, model.getFillFormat());

        // The rectangle is painted at the origin of a translated context, and the translation is
        // undone so later drawing stays in host coordinates.
        out.translate(x, y);
        out.paintRect(0, 0, w, h);
        out.translate(-x, -y);

        if (out.shouldPaintContent()) {
            paintContent(out);
        }
    }

    void paintAt(PaintContext out, Rect rect) {
        paintBounds(out, rect.x, rect.y, rect.width, rect.height);
    }

    void paintShadowed(PaintContext out) {
        paint(out);

        FrameSource model = getFrame();
        TextStyle paint = model.getTextStyle();

        host.applyFont(out, model);

        IntPair margin = host.obtainPair();
        applyPadding(out, paint, margin);

        // Text goes inside the box shrunk by the padding; the box has to be grown back at once
        // because the shrunk rectangle is the part's own bounds.
        grow(-margin.first, -margin.second);
        out.drawText(model.formatText(host.getFormatMode()), this, paint);
        grow(margin.first, margin.second);

        host.releasePair();
    }

    public void applyValues(int ptValues[]) {
    }

    abstract StateData getState();

    private void applyPadding(PaintContext out, TextStyle paint, IntPair result) {
        // Padding is a share of the font size chosen by orientation: for size 10, codes 0 and 1
        // give 2 across and 3 down, codes 2 and 3 give 3 and 2, and other codes give 3 and 3.
        int ps = out.getFontSize();
        switch (paint.getOrientation()) {
            case 0:
            case 1:
                result.first = ((ps * 20) / 100);
                result.second = ((ps * 30) / 100);
                break;

            case 2:
            case 3:
                result.first = ((ps * 30) / 100);
                result.second = ((ps * 20) / 100);
                break;

            default:
                result.first = ((ps * 30) / 100);
                result.second = ((ps * 30) / 100);
                break;
        }
    }

    abstract FrameSource getFrame();

    Rect createPreferredSize() {
        Rect result = host.copyBounds(this);
        int width = 0, height = 0;

        LayoutStyle model = getLayout();
        LineFormat border = model.getLineFormat();

        if (!border.isNone()) {
            int bt = border.getWidth();
            width = Math.max(host.toPixelsX(bt), width);
            height = Math.max(host.toPixelsY(bt), height);
        }

        // Self-sized or shadowed parts grow by at least the host insets, even when the border is
        // thinner.
        if (isAutoSized() || model.hasShadow()) {
            width = Math.max(width, host.insetX);
            height = Math.max(height, host.insetY);
        }

        result.grow(width, height);
        return result;
    }

    public abstract Format getFormat();

    public abstract Object getValue();

    public abstract String getLabel();

    public abstract short getKind();

    public void render(com.f1j.paint.Highlighter view) {
        FramePart obj = this;
        ChartVisitor.registerBounds(view, obj);
        ChartVisitor.registerFormat(view, obj);
        ChartVisitor.registerLabel(view, obj);
    }

    boolean canLayout() {
        return true;
    }

    public abstract boolean isVisible();

    public boolean isActive() {
        return hasContent();
    }

    boolean hasContent() {
        return true;
    }

    public void updateLayout() {
        StateData state = getState();

        // A relative offset is left to the subclass through onDataChanged. Otherwise the state is
        // read as absolute units from the host insets, e.g. state.x 1000 on a 600 wide plot gives
        // insetX + (600000 + 2000) / 4000 = insetX + 150.
        if (state.hasRelativeOffset()) {
            onDataChanged(state);
        } else {
            IntPair bb = host.obtainPair();
            host.getPlotSize(bb);
            int aw = bb.first;
            int ah = bb.second;
            host.releasePair();

            this.x = host.insetX + ((state.x * aw + 2000) / 4000);
            this.y = host.insetY + ((state.y * ah + 2000) / 4000);

            computeOffsets(state, aw, ah);

            afterUpdate(state);
        }

        host.invalidate(this, true);
    }

    public void computeOffsets(StateData result, int aw, int ah) {
        // Only parts that do not lay themselves out take their size from the state; the base
        // canLayout returns true, so by default the size is left as it is.
        if (!canLayout()) {
            width = ((result.width * aw + 2000) / 4000);
            height = ((result.height * ah + 2000) / 4000);
        }
    }

    public void onDataChanged(StateData state) {
    }

    void setSelected(boolean sel) {
        getState().setSelected(sel);
    }

    void setFocused(boolean focus) {
        getState().setFocused(focus);
    }

    void applyPaint(PaintContext out, FillFormat paint) {
        out.setBrush(paint);
    }

    public abstract void setFormat(Format format) throws F1Exception;

    void paintScaled(PaintContext out, int sx, int sy) {
        FrameSource model = getFrame();

        TextStyle paint = model.getTextStyle();
        if (paint.isIndented()) {
            paint.setIndent(0);
        }

        IntPair bb = host.obtainPair();
        host.getPlotSize(bb);

        // The text may take at most sx percent of the plot width and sy percent of its height.
        int w = (bb.first * sx) / 100,
                h = (bb.second * sy) / 100;

        host.releasePair();

        int layoutMode = 0;
        boolean wrap = false;
        // Orientation picks the flags passed to layoutText and whether text wraps; codes 0 to 3
        // wrap and all others do not.
        switch (paint.getOrientation()) {
            case 0:
                layoutMode = 32768;
                wrap = true;
                break;
            case 1:
            case 2:
            case 3:
                layoutMode = 8192;
                wrap = true;
                break;
            default:
                layoutMode = 8192;
                wrap = false;
                break;
        }
        paint.setMultiLine(wrap);
        paint.setWordWrap(wrap);
        paint.setCentered(wrap);

        FormatBuffer fbuf = model.formatText(host.getFormatMode());

        // The limits are set on this rectangle before layoutText is given it. If it comes back
        // larger, it is cut to the limits, and wrapping text is laid out again at that size.
        this.width = w;
        this.height = h;
        out.setFont(model.getFont());
        out.layoutText(fbuf, this, paint, layoutMode);
        if (this.width > w || this.height > h) {
            this.width = Math.min(this.width, w);
            this.height = Math.min(this.height, h);
            if (wrap) {
                out.layoutText(fbuf, this, paint, 1 << 26);
            }
        }
        IntPair margin = host.obtainPair();
        applyPadding(out, paint, margin);

        // The box is grown by the padding, which paintShadowed takes off again before drawing the
        // text.
        grow(margin.first, margin.second);
        host.releasePair();
    }

    public void refresh() {
        host.invalidate(this, true);

        StateData result = getState();
        scaleRect(this, result);
        afterUpdate(result);
    }

    public void afterUpdate(StateData result) {
    }

    // Converts to units of 1/4000 of the plot size.
    void scaleRect(Rect source, Rect target) {
        IntPair bb = host.obtainPair();

        host.getPlotSize(bb);
        int aw = bb.first,
                ah = bb.second;
        host.releasePair();

        // Positions are taken from the host insets and rounded to the nearest unit: x at insetX +
        // 150 on a 600 wide plot gives (600000 + 300) / 600 = 1000, the inverse of updateLayout.
        target.x = (((source.x - host.insetX) * 4000 + aw / 2) / aw);
        target.y = (((source.y - host.insetY) * 4000 + ah / 2) / ah);
        target.width = ((source.width * 4000 + aw / 2) / aw);
        target.height = ((source.height * 4000 + ah / 2) / ah);
    }
}
