package com.f1j.ss;

/**
 * How a sheet falls on printed pages: the last row and the last column of each page, up to the
 * end of the sheet's cells. Pages end at the breaks of the print settings.
 */
class Layout
{
	boolean	valid;
	int[]	rowPages;
	int[]	colPages;

	void setValid(boolean valid)
	{
		this.valid = valid;
	}

	static int[] pageEnds(BreakList breaks, int last)
	{
		int[] ends = new int[breaks.count + 1];
		int n = 0;

		for (int i = 0; i <= last; i = ends[n++] + 1)
		{
			int end = breaks.findAtOrAfter(i);
			ends[n] = end < 0 || end > last ? last : end;
		}
		return java.util.Arrays.copyOf(ends, n);
	}
}
