/*
 * Measures, draws and hit-tests one legend entry for a LegendEntry series. setEntry binds the
 * series and resets the zoomed text size. measure lays out the key and text at the zoomed size.
 * dispatchLabel has two roles: with a graphics context it paints the key (a line with an optional
 * marker, or a filled box) and then the text. With null graphics it either adds the item to a
 * collecting visitor or hit-tests it. Text is built in the owner's shared FormatBuffer and painted
 * as an ellipsis once setClipped marks the item truncated.
 */
package com.f1j.chart;

import com.f1j.paint.ChartGraphics;
import com.f1j.paint.FontSpec;
import com.f1j.paint.Highlighter;
import com.f1j.paint.MetaRecord;
import com.f1j.paint.PaintContext;
import com.f1j.paint.Rect;
import com.f1j.paint.TextFormat;
import com.f1j.util.F1Exception;
import com.f1j.util.FormatBuffer;

/**
 * Legend entry: a key symbol (keyBounds) followed by the series text (textBounds), with this Rect
 * enclosing both. layout builds all three at origin 0,0, and setBounds or offset then move them
 * together.
 */
class LegendItem extends Rect implements Chartable
{
    private ChartHost owner;
    private LegendEntry series;
    private Rect keyBounds;
    private Rect textBounds;
    /**
     * The font size applyFont hands to graphics. setEntry starts it at the series font size.
     */
    private int textSize;
    /**
     * Set by setClipped; when true, painted and measured text becomes "..." while drawText still
     * records the full series text.
     */
    private boolean truncated;

    LegendItem(ChartHost owner)
    {
        this.owner = owner;
        this.keyBounds = new Rect();
        this.textBounds = new Rect();
    }

    /**
     * Records a metadata entry for the item whose area is either its own bounds or the owner's
     * whole frame; the text is always untruncated.
     */
    void drawText(PaintContext graphics, int index, boolean ownBounds)
    {
        MetaRecord record = graphics.getRecorder().createRecord((short) 103);
        record.setArea(ownBounds?this:this.owner.getFrameBounds());
        record.setIndex(index);
        record.setText(this.buildText(false).toString());
    }

    void dispatch(ChartVisitor visitor)
    {
        if(this.contains(visitor.x, visitor.y))
        {
            this.routeTo(visitor);
        }

    }

    /**
     * Selects this item only for a point selection, unless it is a deep selection while the
     * owner's selection state is not in point mode; every other case selects the chart frame.
     */
    void routeTo(ChartVisitor visitor)
    {
        Chartable target = this;
        if(visitor.isPointSelection())
        {
            if(visitor.isDeepSelection() && !this.owner.getSelectionState().isPointMode())
            {
                target = this.getOwnerFrame();
            }
        }
        else
        {
            target = this.getOwnerFrame();
        }

        visitor.select(target);
    }

    public ViewBase createView(ViewFactory factory)
    {
        return null;
    }

    public void reset()
    {
        this.series.removeFromLegend();
    }

    /**
     * Null graphics marks a hit-test or collection pass; otherwise the key is painted first and
     * the text after it.
     */
    void dispatchLabel(PaintContext graphics, ChartVisitor visitor)
    {
        if(graphics == null)
        {
            if(visitor.isCollecting())
            {
                visitor.collect(this);
            }
            else
            {
                this.dispatch(visitor);
            }

        }
        else
        {
            if(this.series.isLineStyle())
            {
                int left = this.keyBounds.x;
                int centerX = this.keyBounds.x + this.keyBounds.halfWidth();
                int centerY = this.keyBounds.y + this.keyBounds.halfHeight();
                int right = this.keyBounds.x + this.keyBounds.width;
                this.owner.applyLine(graphics, this.series.getAutoColorIndex(), this.series.getWeight(), this.series.getLineType());
                // Line type 0 skips the line but still allows a marker.
                if(this.series.getLineType() != 0)
                    graphics.drawLine(left, centerY, right, centerY);
                if(this.series.hasMarker())
                {
                    // The marker is sized to the smaller key side and centered in the key.
                    int markerSize = Math.min(this.keyBounds.width, this.keyBounds.height);
                    int markerStyle = this.series.getMarkerStyle();
                    MarkerFormat markerFormat = this.series.getMarker();
                    Rect markerBounds = this.owner.getTempRect();
                    ChartHost.layoutMarker(graphics, centerX, centerY, markerSize, markerFormat, markerBounds, markerStyle);
                    this.owner.drawMarker(graphics, markerFormat, markerBounds, markerStyle);
                }
            }
            else
            {
                graphics.setColor(this.series.getAutoColorIndex());
                this.owner.applyFill(graphics, this.series.getFillFormat(), this.series.getWeight());
                Rect box = this.keyBounds;
                int boxX = box.x;
                int boxY = box.y;
                int boxWidth = box.width;
                int boxHeight = box.height;
                // Fills from the key's corner in translated coordinates, one unit wider and taller
                // than the key, then translates back so later drawing keeps its origin.
                graphics.translate(boxX, boxY);
                ++boxWidth;
                ++boxHeight;
                graphics.fillRect(0, 0, boxWidth, boxHeight);
                graphics.translate(-boxX, -boxY);
            }

            this.applyFont(graphics);
            graphics.drawText(this.buildText(true), this.textBounds, this.series.getTextFormat());
        }
    }

    public void applyValues(int[] values)
    {
        values[0] = this.series.getRank();
    }

    int getFontHeight()
    {
        return this.series.getFont().size;
    }

    int getTextSize()
    {
        return this.textSize;
    }

    ChartFrame getOwnerFrame()
    {
        return this.owner.getChartFrame();
    }

    public Format getFormat()
    {
        return this.series.createFormat();
    }

    public Object getValue()
    {
        return this.series;
    }

    public String getLabel()
    {
        return this.owner.getString(34);
    }

    public short getKind()
    {
        return (short) 22;
    }

    public void render(Highlighter highlighter)
    {
        Rect bounds = this;
        // bounds is this item itself, so the inset of 3 for the outline and handles must be undone
        // afterwards or the item would shrink on each render.
        bounds.grow(-3, -3);
        ChartVisitor.paintOutline(highlighter, bounds);
        ChartVisitor.paintCornerHandles(highlighter, bounds);
        ChartVisitor.paintEdgeHandles(highlighter, bounds);
        bounds.grow(3, 3);
    }

    void setEntry(LegendEntry series)
    {
        this.series = series;
        // Any earlier zoom and truncation are discarded when a new series is bound.
        this.textSize = this.getFontHeight();
        this.truncated = false;
    }

    public boolean isVisible()
    {
        return false;
    }

    public boolean isActive()
    {
        return this.getOwnerFrame().isSelected(this);
    }

    // Scales the font size by a percentage, rounded to a multiple of 5, but never below the minimum.
    void applyZoom(int percent, int minimum)
    {
        // For example, 150 percent of size 10 gives 15 / 5 = 3.0, rounded to 3, so 15; 80 percent
        // gives 8 / 5 = 1.6, rounded to 2, so 10.
        int scaled = (int)(percent * this.getFontHeight() / 100.0D / 5.0D + 0.5D) * 5;
        this.textSize = Math.max(minimum, scaled);
    }

    private void applyFont(PaintContext graphics)
    {
        // The series FontSpec is borrowed: its size is switched to textSize only for setFont and
        // then put back, so the series keeps its own size.
        FontSpec font = this.series.getFont();
        int savedSize = font.size;
        font.size = this.textSize;
        graphics.setFont(font);
        font.size = savedSize;
        graphics.setTextColor(this.series.getFontColorIndex());
    }

    void setBounds(int x, int y, int width, int height)
    {
        // Expects the key and text rects still relative to 0,0, as measure leaves them; they are
        // shifted by x and y rather than set, so a second call without a new measure would move
        // them twice.
        super.reshape(x, y, width, height);
        this.textBounds.offset(x, y);
        this.keyBounds.offset(x, y);
    }

    void setClipped(boolean truncated)
    {
        this.truncated = truncated;
    }

    public void setFormat(Format format) throws F1Exception
    {
        this.series.applyFormat(format);
    }

    /**
     * The key is sized with fontSize and the text with textSize. For example, ascent 20 gives
     * symbolHeight 13, and with symbolWidth equal to it, keyWidth 30 and symbol x (30 - 13) / 2 =
     * 8.
     */
    void measure(PaintContext graphics, int availableWidth, int availableHeight, int fontSize, boolean useSymbolWidth)
    {
        // The key is measured at fontSize, then textSize is restored so the text is measured in
        // the same font dispatchLabel paints with.
        int savedSize = this.textSize;
        this.textSize = fontSize;
        this.applyFont(graphics);
        int ascent = graphics.getAscent();
        int lineHeight = graphics.getLineHeight();
        int symbolHeight = (ascent * 65) / 100;
        int symbolWidth = useSymbolWidth?this.owner.symbolWidth:symbolHeight;
        int keyWidth = (ascent * 150) / 100 + (symbolWidth - symbolHeight);
        this.keyBounds.x = (keyWidth - symbolWidth) / 2;
        this.keyBounds.y = (lineHeight - symbolHeight) / 2 + this.owner.padding + 1;
        this.keyBounds.width = symbolWidth;
        this.keyBounds.height = symbolHeight;
        this.textSize = savedSize;
        this.applyFont(graphics);
        int textAscent = graphics.getAscent();
        // The text gets what remains after the key and the padding.
        availableWidth -= keyWidth + this.owner.padding;
        FormatBuffer text = this.buildText(true);
        TextFormat textFormat = this.series.getTextFormat();
        this.textBounds.width = availableWidth;
        this.textBounds.height = availableHeight;
        graphics.layoutText(text, this.textBounds, textFormat, 32768);
        // If the first layout overflows the space, the rect is clamped to it and the text is laid
        // out again with a different flag.
        if(this.textBounds.width > availableWidth || this.textBounds.height > availableHeight)
        {
            this.textBounds.width = Math.min(this.textBounds.width, availableWidth);
            this.textBounds.height = Math.min(this.textBounds.height, availableHeight);
            graphics.layoutText(text, this.textBounds, textFormat, 67108864);
        }

        this.textBounds.x = keyWidth + this.owner.padding;
        // Places the text top so that adding the text ascent lands one unit below the key's bottom
        // edge.
        this.textBounds.y = this.keyBounds.y + this.keyBounds.height - textAscent + 1;
        super.x = 0;
        super.y = 0;
        // The item spans key, padding and text, and is as tall as the text plus owner.gapX.
        super.width = keyWidth + this.textBounds.width + this.owner.padding;
        super.height = this.textBounds.height + this.owner.gapX;
    }

    public void offset(int dx, int dy)
    {
        super.offset(dx, dy);
        this.keyBounds.offset(dx, dy);
        this.textBounds.offset(dx, dy);
    }

    private FormatBuffer buildText(boolean allowEllipsis)
    {
        FormatBuffer buffer = this.owner.getBuffer();
        if(allowEllipsis && this.truncated)
        {
            buffer.append("...");
        }
        else
        {
            this.series.appendTo(buffer);
        }

        return buffer;
    }
}
