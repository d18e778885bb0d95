package com.f1j.data;

import com.f1j.data.source.Source;
import com.f1j.ss.Sheet;

import java.util.ArrayList;

/**
 * The data ranges placed on one sheet.
 */
public class DataRangeCollection
{
	ArrayList<DataRange> ranges = new ArrayList<>();

	public void add(DataRangeImpl range)
	{
		if (!ranges.contains(range))
			ranges.add(range);
	}

	/**
	 * Moves the range of the source to the destination sheet at the row and column, emptying the
	 * cells it held.
	 */
	public void move(Source source, DataRange range, Sheet dest, int row, int col)
	{
		DataRangeImpl impl = (DataRangeImpl) range;
		impl.clear();
		ranges.remove(range);
		impl.sheet = dest;
		impl.row = row;
		impl.col = col;
		dest.getDataRangeCollection().add(impl);
	}

	/**
	 * Returns the range whose last result holds the cell, or null. A range with no result yet
	 * holds its first cell.
	 */
	public DataRange find(int row, int col)
	{
		for (DataRange range : ranges)
		{
			DataRangeImpl impl = (DataRangeImpl) range;
			if (row >= impl.row && row < impl.row + Math.max(impl.rows, 1) && col >= impl.col
				&& col < impl.col + Math.max(impl.cols, 1))
				return range;
		}
		return null;
	}
}
