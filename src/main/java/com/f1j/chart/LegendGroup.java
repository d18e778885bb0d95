/*
 * Builds and places the chart legend. When the host marks the legend dirty, it rebuilds one item
 * per model entry, measures the items, sizes the box (with auto-shrink on, it lowers the font zoom
 * until the box fits) and places the box against a host edge while cutting that space from the
 * plot area. It then gives each item its bounds in a single row or a grid. dispatch runs this
 * layout before painting, recentres the box when layout asked for it, and hands the items to
 * painting or to a visitor, clipped to the box. The pixel bounds are written back into the legend
 * state after each placement.
 */
package com.f1j.chart;

import com.f1j.paint.PaintContext;
import com.f1j.paint.Rect;
import com.f1j.paint.IntPair;
import com.f1j.paint.PaintStyle;
import com.f1j.util.F1Exception;
import com.f1j.util.ObjectList;

/**
 * Holds one LegendItem per entry of the legend model, laid out as a single row or a grid inside
 * this box.
 */
class LegendGroup extends FramePart {

    /**
     * Set by layoutItems for position codes 0, 2, 3 and 4, and cleared by alignItems after one
     * recentring.
     */
    private boolean needsAlign;
    /**
     * Font zoom of the items: reset to 100 by syncItems and lowered in steps of 5 by shrinkZoom.
     */
    private int zoomPercent;
    ObjectList items = new ObjectList();

    LegendGroup(ChartHost host) {
        super(host);
    }

    @Override
    void paintContent(PaintContext out) {
        PaintStyle style = out.getStyles().create((short) 102);
        style.attach(this);
        out.pushStyle(style);

        for (int i = 0, last = items.count; i < last; i++) {
            LegendItem text = (LegendItem) (i >= items.count ? null : items.elements[i]);
            // Each item gets its index and whether it overlaps this box.
            text.drawText(out, i, intersects(text));
        }
        out.popStyle();
    }

    private void alignItems() {
        if (needsAlign) {
            // Works on a copy, so the plot area is read but not changed here.
            Rect bounds = host.getPlotArea().copy();
            int oldX = x, oldY = y;
            switch (getModel().getPosition()) {
                case 0:
                case 2:
                    x = (bounds.x + ((bounds.width - width) / 2));
                    break;
                case 3:
                case 4:
                    y = (bounds.y + ((bounds.height - height) / 2));
                    break;
            }
            // refresh stores the new position in the state. The items were placed against the old
            // position, so they are shifted by the same distance.
            refresh();

            int dx = (x - oldX),
                    dy = (y - oldY);

            if (dx != 0 || dy != 0) {
                offsetItems(dx, dy);
            }
            needsAlign = false;
        }
    }

    void updateIfNeeded(PaintContext out) {
        if (host.legendDirty) {
            syncItems();
            layoutItems(out);
            host.legendDirty = false;
        }
    }

    void dispatch(PaintContext out, ChartVisitor visitor) {
        if (out == null) {
            if (visitor.isCollecting()) {
                // A collect call returning true ends the pass; otherwise every item is offered,
                // not only the ones inside the box.
                if (visitor.collect(this)) {
                    return;
                }
                dispatchItems(out, visitor, false);
                return;
            }
            if (!(hasContent() && host.isShown(this))) {
                return;
            }
            // The items are dispatched whether or not the hit test hit the box itself.
            accept(visitor);
        } else {
            if (!hasContent()) {
                return;
            }
            // Layout and recentring run before the shown check, so a hidden legend is still kept
            // laid out.
            updateIfNeeded(out);
            alignItems();
            if (!host.isShown(this)) {
                return;
            }
            paint(out);
        }
        dispatchItems(out, visitor, true);
    }

    void dispatchItems(PaintContext out, ChartVisitor visitor,
            boolean terminal) {
        if (out != null) {
            out.save();
            // Items are clipped to the box less the host clip insets; growing back restores the
            // box's own bounds before the loop tests intersection against it.
            grow(-host.clipInsetX, -host.clipInsetY);
            out.clip(this);
            grow(host.clipInsetX, host.clipInsetY);
        }

        for (int i = 0, last = items.count; i < last; i++) {
            LegendItem text = (LegendItem) (i >= items.count ? null : items.elements[i]);
            // A terminal pass skips items outside the box; a collecting pass gets them all.
            if (!terminal || intersects(text)) {
                text.dispatchLabel(out, visitor);
            }
        }
        if (out != null) {
            out.restore();
        }
    }

    @Override
    LayoutStyle getLayout() {
        return getModel();
    }

    /**
     * Returns the largest getTextSize of the items, or 0 when there are none. layoutRows passes
     * it to every measure call.
     */
    private int maxTextSize() {
        int largest = 0;
        for (int i = 0, last = items.count; i < last; i++) {
            largest = Math.max(largest, ((LegendItem) (i >= items.count ? null : items.elements[i])).getTextSize());
        }
        return largest;
    }

    @Override
    FrameSource getFrame() {
        return getModel();
    }

    ChartGroup getModel() {
        return host.getLegendModel();
    }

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
        return host.getString(10);
    }

    public short getKind() {
        return 4;
    }

    private void syncItems() {
        // A rebuild starts again from full zoom.
        zoomPercent = 100;

        ChartGroup group = getModel();
        group.resetAll();

        int itemCount = items.count,
                entryCount = group.getGroupCount();
        // Resizes the list to the entry count. Only the added slots get new items; existing items
        // are reused, and every item is bound to its series below.
        if (itemCount != entryCount) {
            items.setSize(entryCount, true);
            for (int i = itemCount; i < entryCount; i++) {
                items.elements[i] = new LegendItem(host);
            }
        }

        for (int i = 0; i < entryCount; i++) {
            ((LegendItem) (i >= items.count ? null : items.elements[i])).setEntry(group.getSeries(i));
        }
    }

    @Override
    boolean canLayout() {
        return getState().isAutoSize();
    }

    public boolean isVisible() {
        return true;
    }

    boolean isVertical() {
        return getModel().isVertical();
    }

    public boolean hasContent() {
        return getModel().isEnabled();
    }

    private void layoutItems(PaintContext cxt) {
        ChartGroup layout = getModel();
        // With automatic size, tryLayout sizes the box. Otherwise the box keeps the size from
        // computeOffsets, and only the items are measured against it.
        boolean fixedWidth = canLayout();

        IntPair inner = host.obtainPair();
        host.getPlotSize(inner);

        IntPair cell = host.obtainPair(); // largest item size
        int cw = layoutRows(cxt, inner, cell);

        if (fixedWidth) {
            // tryLayout returns false only after shrinkZoom lowered the zoom, so the items are
            // measured again. The loop ends because the zoom stops at its floor, where shrinkZoom
            // returns false.
            while (!tryLayout(inner, cell, cw)) {
                cw = layoutRows(cxt, inner, cell);
            }
        }

        needsAlign = false;
        // Places the legend against the host edges by position code. Its space plus the host inset
        // is taken out of the rectangle from getPlotArea, which is changed in place. Codes 0, 2, 3
        // and 4 are recentered later by alignItems. Without automatic layout a legend that was
        // laid out before stays where its state keeps it.
        if (host.autoLayout || getState().isEmpty()) {
            Rect bounds = host.getPlotArea();

            int sx = host.gapX,
                    sy = host.gapY;

            int tw = host.insetX,
                    th = host.insetY;

            // legend position
            switch (layout.getPosition()) {
                case 0:
                    x = (bounds.x + ((bounds.width - width) / 2));
                    y = ((host.height - height) - sy);
                    bounds.height -= (height + th);
                    needsAlign = true;
                    break;

                case 1:
                    x = (host.width - width) - sx;
                    y = (bounds.y + ((bounds.height - height) / 2));
                    bounds.width -= (width + tw);

                    // A right-side legend shorter than half the plot height moves to the top, and
                    // the plot area also loses that height from its top.
                    if (height < (inner.second / 2)) {
                        y = (sy);
                        bounds.trimTop(height + th);
                    }
                    break;

                case 2:
                    x = (bounds.x + ((bounds.width - width) / 2));
                    ChartHeader head = host.getHeader();
                    // Goes below the header when the header has content, else at the top gap.
                    y = head.hasContent() ? (head.y + head.height) + sy : sy;
                    bounds.trimTop(height + th);
                    needsAlign = true;
                    break;

                case 3:
                    x = (host.width - width) - sx;
                    y = (bounds.y + ((bounds.height - height) / 2));
                    bounds.width -= (width + tw);
                    needsAlign = true;
                    break;

                case 4:
                    x = (sx);
                    y = (bounds.y + ((bounds.height - height) / 2));
                    bounds.trimLeft(width + tw);
                    needsAlign = true;
                    break;

                case 8:
                    x = sx;
                    y = sy;
                    bounds.trimLeft(width + tw);
                    break;

                case 9:
                    x = sx;
                    y = ((host.height - height) - sy);
                    bounds.trimLeft(width + tw);
                    break;

                case 6:
                    x = ((host.width - width) - sx);
                    y = ((host.height - height) - sy);
                    bounds.width -= (width + tw);
                    break;

                case 5:
                    x = ((host.width - width) - sx);
                    y = sy;
                    bounds.width -= (width + tw);
                    break;
            }
        } else {
            // Without automatic placement, the state position is read in 1/4000 of the plot size
            // from the host insets, as in updateLayout.
            x = host.insetX + (getState().x * inner.first + 2000) / 4000;
            y = host.insetY + (getState().y * inner.second + 2000) / 4000;
        }

        layout.setLayoutSize(
                cxt.toUnitsX(width),
                cxt.toUnitsY(height));
        refresh();

        int itemCount = items.count;
        // Items go in one row when their summed widths fit the box, else in a grid from
        // computeGrid.
        boolean lineLayout = cw <= width;
        int cols, rows;

        if (lineLayout) {
            cols = itemCount;
            rows = 1;
        } else {
            IntPair grid = host.obtainPair();
            computeGrid(width, cell, grid);
            cols = grid.first;
            rows = grid.second;
            host.releasePair();
        }
        int sw = cell.first,
                sh = cell.second;
        host.setLayoutState(2);

        if (lineLayout) {
            int px = x, py = y;
            // A box taller than the cells centres the row vertically.
            if ((height - sh) > 0) {
                py += (((height - sh) / 2));
            }
            // Spare width is split evenly between the items, with half a share before the first.
            // Three items of total width 300 in a 500 wide box get stepw 66 and start 33 pixels
            // in. The zero check keeps an empty legend from dividing by zero.
            int stepw = itemCount == 0 ? 0 : ((width - cw) / itemCount),
                    centerw = (stepw / 2);

            for (int i = 0; i < itemCount; i++) {
                LegendItem label = (LegendItem) (i >= items.count ? null : items.elements[i]);
                label.setBounds(px + centerw, py, label.width, sh);
                px += (label.width + stepw);
            }
        } else {
            int colstep, rowstep, offx, offy;

            // With automatic size, the box was built from whole cells, so the cells are packed
            // from its corner at cell size.
            if (fixedWidth) {
                offx = 0;
                offy = 0;
                colstep = sw;
                rowstep = sh;
            } else {
                // Otherwise each cell gets an even share of the box, with the item centred in it.
                // An item wider than its column takes the column width, and when the rows are
                // shorter than the items, the rows grow to the item height.
                colstep = (width / cols);
                rowstep = (height / rows);

                offx = (colstep - sw) / 2; // Center
                offy = (rowstep - sh) / 2;

                if (offx < 0) {
                    offy = 0;
                    offx = 0;
                    sw = colstep;
                }

                if (offy <= 0) {
                    offy = 0;
                    sh = rowstep = Math.max(sh, rowstep);
                }
            }

            int px = offx + x,
                    py = offy + y;
            int cp = 0;
            for (int i = 0; i < rows; i++) {
                // Items fill the grid row by row; the last row stops at the item count.
                for (int m = 0; m < cols && cp != itemCount; m++) {
                    int index = cp++;
                    ((LegendItem) (index >= items.count ? null : items.elements[index])).setBounds(
                            px + (m * colstep), py + (i * rowstep),
                            sw, sh);
                }
            }
        }
        // Gives back the pairs taken for inner and cell.
        host.releasePair();
        host.releasePair();
    }

    @Override
    public void computeOffsets(StateData result, int aw, int ah) {
        // A manual size comes from the model's manual bounds when they are set. Otherwise it comes
        // from the state through the base method, which applies because canLayout is false here.
        if (!result.isAutoSize()) {
            ChartGroup group = getModel();
            Rect bounds = group.getManualBounds();

            if (bounds.isEmpty()) {
                super.computeOffsets(result, aw, ah);
            } else {
                width = host.toPixelsX(bounds.width);
                height = host.toPixelsY(bounds.height);
            }
        }
    }

    private boolean shrinkZoom() {
        ChartGroup group = getModel();
        int size = group.getFontSize(),
                minSize = group.getMinFontSize();
        // The floor keeps the font at or above the minimum: size 20 with minimum 10 gives a floor
        // of 50, reached in ten steps of 5. Returns false when the font is already at the minimum
        // or the zoom is at its floor.
        if (size - minSize > 0) {
            int limit = (minSize * 100) / size;
            if (zoomPercent > limit) {
                zoomPercent = (zoomPercent - 5);
                zoomPercent = Math.max(zoomPercent, limit);

                for (int i = 0, last = items.count; i < last; i++) {
                    LegendItem label = (LegendItem) (i >= items.count ? null : items.elements[i]);
                    label.applyZoom(zoomPercent, minSize);
                }
                return true;
            }
        }
        return false;
    }

    void setFocused(boolean focus) {
        super.setFocused(focus);

        // Losing focus also clears the selection in the legend model.
        if (!focus) {
            getModel().clearSelection();
        }
    }

    public void setFormat(Format format) throws F1Exception {
        getModel().applyFormat(format);
    }

    private boolean tryLayout(IntPair inner, IntPair cell, int cw) {
        int sx = inner.first,
                sy = inner.second;

        int iw = cell.first,
                ih = cell.second;

        int itemCount = items.count;

        ChartGroup group = getModel();
        // A vertical legend is one cell wide, capped at 35% of the plot width, and one cell tall
        // per item.
        if (isVertical()) {
            width = iw;
            height = ih * itemCount;
            int maxWidth = (sx * 35) / 100;

            if (width > maxWidth) {
                width = maxWidth;
            }

            // When it is taller than the plot and auto-shrink is on, the zoom is lowered first.
            // Once the zoom is at its floor, only the whole rows that fit are kept and the last
            // kept item is clipped; if no row fits, item 0 is clipped and the height is left.
            // Without auto-shrink, the height is left over the plot.
            if (height > sy) {
                if (group.isAutoShrink()) {
                    if (shrinkZoom()) {
                        return false;
                    } else {
                        int rows = (sy / ih);
                        int lastIndex = 0;
                        if (rows > 0) {
                            height = (rows * ih);
                            lastIndex = (rows - 1);
                        }
                        ((LegendItem) (lastIndex >= items.count ? null : items.elements[lastIndex])).setClipped(true);
                    }
                }
            }
        } else {
            // A horizontal legend is one row when the summed width fits the plot, else a grid as
            // wide as the plot allows.
            if (cw <= sx) {
                width = cw;
                height = ih;
            } else {
                IntPair grid = host.obtainPair();
                computeGrid(sx, cell, grid);

                width = (iw * grid.first);
                height = (ih * grid.second);
                host.releasePair();
            }

            // With auto-shrink, and after the zoom has reached its floor, only the whole rows that
            // fit are kept, and the item at kept rows times columns minus one is clipped, e.g.
            // index 5 for two rows of three. If no row fits, a grid clips the end of its first
            // row.
            int max = (sy / 2); // no more than 50%
            if (height > max) {
                if (group.isAutoShrink()) {
                    if (shrinkZoom()) {
                        return false;
                    }

                    int rows = (max / ih);
                    if (rows > 0) {
                        height = (rows * ih);

                        IntPair grid = host.obtainPair(); // temp bb
                        computeGrid(width, cell, grid);
                        max = (rows * grid.first) - 1;
                        ((LegendItem) (max >= items.count ? null : items.elements[max])).setClipped(true);
                        host.releasePair();
                    } else {
                        height = max;
                        if (!(cw <= width)) {
                            IntPair grid = host.obtainPair(); // temp bb
                            computeGrid(width, cell, grid);
                            max = grid.first - 1;
                            ((LegendItem) (max >= items.count ? null : items.elements[max])).setClipped(true);
                            host.releasePair();
                        }
                    }
                } else {
                    height = max;
                }
            }
        }
        return true;
    }

    private int layoutRows(PaintContext cxt, IntPair inner, IntPair cell) {
        ChartGroup group = getModel();

        int ix = inner.first,
                iy = inner.second;

        int sw, sh;
        // Per-item limits: 40% of the plot height, and a width of 35% of the plot when vertical,
        // the whole plot when horizontal, or the current box width when the size is manual.
        if (canLayout()) {
            if (isVertical()) {
                sw = (ix * 35) / 100;
                sh = (iy * 40) / 100;
            } else {
                sw = (ix * 100) / 100;
                sh = (iy * 40) / 100;
            }
        } else {
            sw = width;
            sh = (iy * 40) / 100; // 40%
        }

        int ww = 0, wh = 0, cw = 0;

        // Every item is measured with the same limits and the largest text size of all items.
        int fontSize = maxTextSize();
        boolean vert = group.isTextVertical();

        for (int i = 0, last = items.count; i < last; i++) {
            LegendItem label = (LegendItem) (i >= items.count ? null : items.elements[i]);
            label.measure(cxt, sw, sh, fontSize, vert);
            ww = Math.max(ww, label.width);
            wh = Math.max(wh, label.height);
            cw += label.width;
        }

        // The cell is the widest and the tallest item, which may be different items; the return
        // value is the width of all items side by side.
        cell.first = ww;
        cell.second = wh;

        return cw;
    }

    private void computeGrid(int max, IntPair cell, IntPair result) {
        int itemCount = items.count;

        // Columns are then evened out over the rows: 5 items with room for 4 columns give 2 rows
        // and then 3 columns, so the rows hold 3 and 2 items rather than 4 and 1. When no column
        // fits, each item gets its own row.
        int cols = (max / cell.first);
        int rows = (cols > 0) ? ((itemCount + cols - 1) / cols) : itemCount;
        cols = ((itemCount + rows - 1) / rows);

        result.first = cols;
        result.second = rows;
    }

    private void offsetItems(int dx, int dy) {
        for (int i = items.count; i-- > 0;) {
            ((LegendItem) (i >= items.count ? null : items.elements[i])).offset(dx, dy);
        }
    }
}
