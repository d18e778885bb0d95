package com.f1j.util;

/**
 * Marks the classes that compile text into token codes; the codes are written as literals
 * where they are used.
 */
public interface ParseConstants
{
}
