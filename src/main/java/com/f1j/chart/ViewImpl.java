package com.f1j.chart;

/**
 * The view of a frame element: the element and the factory that asked for it.
 */
class ViewImpl extends ViewBase
{
    final ViewFactory factory;
    final Chartable element;

    ViewImpl(ViewFactory factory, Chartable element)
    {
        this.factory = factory;
        this.element = element;
    }
}
