package com.f1j.chart;

import com.f1j.paint.Highlighter;
import com.f1j.util.F1Exception;

/**
 * An element of a drawn chart that can be hit, selected, formatted and outlined. getKind gives
 * its selection type: 1 chart, 2 header, 4 legend, 9 series, 11 point, 12 data label, 22 legend
 * entry.
 */
public interface Chartable
{
    ViewBase createView(ViewFactory factory);

    void reset();

    void applyValues(int[] values);

    Format getFormat();

    void setFormat(Format format) throws F1Exception;

    Object getValue();

    String getLabel();

    short getKind();

    boolean isVisible();

    boolean isActive();

    void render(Highlighter highlighter);
}
