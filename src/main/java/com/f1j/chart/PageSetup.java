package com.f1j.chart;

import com.f1j.paint.PrintBase;

/**
 * The page setup of a printed chart: the page settings and how the chart is scaled on the page.
 */
public class PageSetup extends PrintBase
{
    /** 2 fits the chart to the page keeping its shape, 3 fills the page, others print it as is. */
    public int scaleMode;
}
