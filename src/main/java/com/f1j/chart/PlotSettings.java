package com.f1j.chart;

/**
 * Plot-wide options that the series views read.
 */
public class PlotSettings
{
    boolean leaderLines;

    public boolean showsLeaderLines()
    {
        return leaderLines;
    }
}
