package com.f1j.data.source;

import com.f1j.data.DataRange;

import java.util.ArrayList;

/**
 * The data sources of a book.
 */
public class SourceCollection
{
	ArrayList<Source> sources = new ArrayList<>();

	public void add(Source source)
	{
		if (!sources.contains(source))
			sources.add(source);
	}

	/**
	 * Returns the sources, or null when there are none.
	 */
	public Source[] get()
	{
		return sources.isEmpty() ? null : sources.toArray(new Source[0]);
	}

	/**
	 * Returns the source that holds the range, or null.
	 */
	public Source find(DataRange range)
	{
		for (Source source : sources)
		{
			DataRange[] ranges = source.getDataRanges();
			for (int i = 0; ranges != null && i < ranges.length; i++)
				if (ranges[i] == range)
					return source;
		}
		return null;
	}

	public void refresh() throws Exception
	{
		for (Source source : sources)
			source.getQueryCollection().refresh();
	}
}
