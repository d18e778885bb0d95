package com.f1j.data;

import com.f1j.data.query.DataQuery;

/**
 * A range of a sheet that shows the result of a query.
 */
public interface DataRange
{
	int getRowNumber();

	int getColumnNumber();

	DataQuery getQuery();
}
