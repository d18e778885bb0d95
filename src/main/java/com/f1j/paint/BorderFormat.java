package com.f1j.paint;

/**
 * The border line around a text frame; it has the settings of a LineFormat.
 */
public class BorderFormat extends LineFormat
{
}
