package com.f1j.paint;

/**
 * The text style of a legend entry; the same settings as TextStyle under the entry's name.
 */
public interface TextFormat extends TextStyle
{
}
