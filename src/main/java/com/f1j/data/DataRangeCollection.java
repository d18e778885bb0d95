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
}
