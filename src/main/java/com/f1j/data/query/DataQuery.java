package com.f1j.data.query;

import com.f1j.data.DataRange;
import com.f1j.data.DataRangeImpl;
import com.f1j.data.source.Source;

import java.util.ArrayList;

/**
 * A query of a source: its SQL text as the user wrote it, and the ranges that show its result.
 */
public class DataQuery
{
	Source					source;
	String					sql;
	ArrayList<DataRange>	ranges = new ArrayList<>();

	public DataQuery(Source source, String sql)
	{
		this.source = source;
		this.sql = sql;
	}

	public Source getDataSource()
	{
		return source;
	}

	public String getSql()
	{
		return sql;
	}

	public void setSql(String sql)
	{
		this.sql = sql;
	}

	/**
	 * Returns the ranges of the query, or null when it has none.
	 */
	public DataRange[] getDataRanges()
	{
		return ranges.isEmpty() ? null : ranges.toArray(new DataRange[0]);
	}

	public void addDataRange(DataRange range)
	{
		ranges.add(range);
	}

	/**
	 * Runs the query and writes its result into each of its ranges. When the query fails, its
	 * error is thrown and no cell changes.
	 */
	public void refresh() throws Exception
	{
		Object[][] result = source.execute(sql);
		for (DataRange range : ranges)
			((DataRangeImpl) range).setResult(result);
	}
}
