package com.f1j.ss;

/**
 * The print settings of a sheet.
 */
public interface PrintConfig
{
}
