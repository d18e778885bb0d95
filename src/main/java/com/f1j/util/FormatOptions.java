package com.f1j.util;

/**
 * Options of a format call; the formatting code takes them but reads none yet.
 */
public class FormatOptions
{
}
