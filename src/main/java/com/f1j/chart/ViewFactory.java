package com.f1j.chart;

/**
 * Makes the views of chart elements (Chartable.createView); a user interface implements it.
 */
public interface ViewFactory
{
}
