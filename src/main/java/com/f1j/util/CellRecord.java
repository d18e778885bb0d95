package com.f1j.util;

/**
 * The record of one cell that holds something, known by its kind.
 */
public class CellRecord
{
	public int kind;
}
