package com.f1j.util;

/**
 * An error of the spreadsheet or chart model, known by its short code.
 */
public class F1Exception extends Exception
{
	short errorCode;

	public F1Exception(short errorCode)
	{
		super("Error " + errorCode);
		this.errorCode = errorCode;
	}
}
