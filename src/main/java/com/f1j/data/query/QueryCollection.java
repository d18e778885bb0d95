package com.f1j.data.query;

import java.util.ArrayList;

/**
 * The queries of one source.
 */
public class QueryCollection
{
	ArrayList<DataQuery> queries = new ArrayList<>();

	public void add(DataQuery query)
	{
		if (!queries.contains(query))
			queries.add(query);
	}

	/**
	 * Returns the queries, or null when there are none.
	 */
	public DataQuery[] get()
	{
		return queries.isEmpty() ? null : queries.toArray(new DataQuery[0]);
	}

	public void refresh() throws Exception
	{
		for (DataQuery query : queries)
			query.refresh();
	}
}
