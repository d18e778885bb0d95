package com.f1j.util;

/**
 * The scratch buffer a chart formats its values into: a FormatBuffer.
 */
public class TextBuffer extends FormatBuffer
{
}
