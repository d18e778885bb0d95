package com.f1j.util;

/**
 * One item of a dialog layout: its kind, its id, its label and, for lists of choices, its items.
 */
public class ComponentSpec
{
	public int type;
	public int id;
	public String text;
	public String[] items;
}
