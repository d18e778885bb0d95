/*
 * Draws a chart model onto a page. The constructor hands the model's page setup to PagePainter.
 * drawChart works out the area inside the page margins and sizes and places the chart there
 * according to the page setup's scale mode. It then creates a ChartHost that draws the chart at
 * that origin, size and zoom. lock and unlock pair the model's getLock and releaseLock, and both
 * paint and drawChart hold the lock for their whole body, releasing it in a finally block so an
 * exception cannot leave the model locked.
 */
package com.f1j.chart;

import com.f1j.mvc.Adapter;
import com.f1j.paint.ChartGraphics;
import com.f1j.paint.IntPair;
import com.f1j.paint.PagePainter;
import com.f1j.paint.Rect;

public class ChartPainter extends PagePainter
{
    /**
     * The model whose page setup, bounds and lock every method here uses.
     */
    private ChartModel chartModel;

    public ChartPainter(ChartModel chartModel, Adapter adapter, Object context)
    {
        super(adapter, chartModel.getPageSetup(), false, context);
        this.chartModel = chartModel;
    }

    public void lock()
    {
        this.chartModel.getLock();
    }

    /**
     * Only takes and releases the model lock; it always returns 1.
     */
    public int paint(ChartGraphics graphics)
    {
        this.lock();
        try
        {
            return 1;
        }
        finally
        {
            this.unlock();
        }
    }

    // Fits the chart into the given size keeping its aspect ratio; returns the zoom percentage.
    private int fitRange(IntPair size)
    {
        Rect bounds = this.chartModel.getChartBounds();
        int chartWidth = bounds.width;
        int chartHeight = bounds.height;
        int maxWidth = size.first;
        int maxHeight = size.second;
        // Width-to-height ratio of the chart's own bounds: fitWidth is the width that keeps this
        // ratio at maxHeight, and fitHeight is the height that keeps it at maxWidth.
        double aspect = (double)chartWidth / (double)chartHeight;
        int fitWidth = (int)((double)maxHeight * aspect + 0.5D);
        // Rounding can push a fitted side exactly one unit past its limit; that single unit is
        // trimmed so an exact fit is not treated as an overflow below.
        if(fitWidth - 1 == maxWidth)
        {
            --fitWidth;
        }

        int fitHeight = (int)((double)maxWidth / aspect + 0.5D);
        if(fitHeight - 1 == maxHeight)
        {
            --fitHeight;
        }

        int spareWidth = maxWidth - fitWidth;
        int spareHeight = maxHeight - fitHeight;
        double scale;
        // Picks the width-limited fit when the height-limited width overflows, or when both fit
        // and more width than height is spare. Example: chart 400x200 in 300x300 gives fitWidth
        // 600 (spareWidth -300) and fitHeight 150, so scale is 150/200 = 0.75, width 400*0.75
        // rounds to 300, and the result is 300x150 with zoom 75.
        if(spareWidth < 0 || spareHeight >= 0 && spareWidth > spareHeight)
        {
            scale = (double)fitHeight / (double)chartHeight;
            fitWidth = (int)((double)chartWidth * scale + 0.5D);
            // Rounding can still leave the derived side above its limit; it is then clamped and
            // the scale recomputed from the clamped side.
            if(fitWidth > maxWidth)
            {
                fitWidth = maxWidth;
                scale = (double)fitWidth / (double)chartWidth;
            }
        }
        else
        {
            scale = (double)fitWidth / (double)chartWidth;
            fitHeight = (int)((double)chartHeight * scale + 0.5D);
            if(fitHeight > maxHeight)
            {
                fitHeight = maxHeight;
                scale = (double)fitHeight / (double)chartHeight;
            }
        }

        // size is both input and output: the caller reads the fitted pixel size back from it.
        size.first = fitWidth;
        size.second = fitHeight;
        return (int)(scale * 100.0D + 0.5D);
    }

    public void drawChart(ChartGraphics graphics, int pageIndex)
    {
        this.lock();

        try
        {
            double top = this.getTopMargin();
            double left = this.getLeftMargin();
            double bottom = this.getBottomMargin();
            double right = this.getRightMargin();
            // Printable area in page units; when the margins leave none, nothing is drawn.
            double availableWidth = this.getPageWidth() - left - right;
            double availableHeight = this.getPageHeight() - top - bottom;
            if(availableWidth > 0.0D && availableHeight > 0.0D)
            {
                PageSetup pageSetup = this.chartModel.getPageSetup();
                int zoom = 0;
                boolean centerX = false;
                boolean centerY = false;
                double chartWidth;
                double chartHeight;
                switch(pageSetup.scaleMode)
                {
                // Fit mode: converts the area to pixels, fits the chart keeping its aspect ratio,
                // converts the fitted size back and centers it both ways.
                case 2:
                    IntPair size = new IntPair();
                    size.set(this.toPixels(availableWidth), this.toPixels(availableHeight));
                    zoom = this.fitRange(size);
                    chartWidth = this.fromPixels(size.first);
                    chartHeight = this.fromPixels(size.second);
                    centerX = true;
                    centerY = true;
                    break;
                // Fill mode: stretches the chart over the whole area at zoom 100 with no
                // centering.
                case 3:
                    chartWidth = availableWidth;
                    chartHeight = availableHeight;
                    zoom = 100;
                    centerX = false;
                    centerY = false;
                    break;
                // Any other mode keeps the chart's own pixel size at zoom 100, cut down to the
                // area, and centers only as the page setup's hCenter and vCenter ask.
                default:
                    zoom = 100;
                    Rect bounds = this.chartModel.getChartBounds();
                    chartWidth = this.fromPixels(bounds.width);
                    chartHeight = this.fromPixels(bounds.height);
                    chartWidth = Math.min(availableWidth, chartWidth);
                    chartHeight = Math.min(availableHeight, chartHeight);
                    centerX = pageSetup.hCenter;
                    centerY = pageSetup.vCenter;
                }

                // Centering splits the unused space evenly and must be applied before the origin
                // is converted to device units.
                if(centerX)
                {
                    left += (availableWidth - chartWidth) / 2.0D;
                }

                if(centerY)
                {
                    top += (availableHeight - chartHeight) / 2.0D;
                }

                ChartHost host = new ChartHost(this.chartModel);
                // The same device conversion is used for the origin here and, below, for the
                // chart's width and height.
                int deviceX = this.toDeviceX(graphics, left);
                int deviceY = this.toDeviceY(graphics, top);
                graphics.setOrigin(deviceX, deviceY);
                deviceX = this.toDeviceX(graphics, chartWidth);
                deviceY = this.toDeviceY(graphics, chartHeight);
                host.setSize(deviceX, deviceY);
                host.setZoom(zoom);
                host.draw(graphics);
            }
        }
        finally
        {
            this.unlock();
        }
    }

    public void unlock()
    {
        this.chartModel.releaseLock();
    }
}
