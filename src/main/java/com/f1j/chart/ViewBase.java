package com.f1j.chart;

/**
 * The view of one chart element, made by a ViewFactory.
 */
public class ViewBase
{
}
