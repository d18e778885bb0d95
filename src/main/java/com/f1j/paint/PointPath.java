/*
 * Collects points into parallel x and y arrays; count marks how many leading entries are in use.
 */
package com.f1j.paint;

/**
 * A polyline or polygon of points in pixels.
 */
public class PointPath
{
	public int[] xs = new int[8];
	public int[] ys = new int[8];
	public int count;

	public void addPoint(int x, int y)
	{
		// Full arrays double in size, so a ninth point grows them from 8 to 16.
		if(count == xs.length)
		{
			xs = java.util.Arrays.copyOf(xs, count * 2);
			ys = java.util.Arrays.copyOf(ys, count * 2);
		}
		xs[count] = x;
		ys[count++] = y;
	}

	public void addAll(PointPath path)
	{
		for(int i = 0; i < path.count; i++)
			addPoint(path.xs[i], path.ys[i]);
	}
}
