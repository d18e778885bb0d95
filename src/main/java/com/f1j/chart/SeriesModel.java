package com.f1j.chart;

import com.f1j.util.F1Exception;
import com.f1j.util.ObjectList;

/**
 * The series behind a series view: its points, name, index and format.
 */
public interface SeriesModel
{
	DataPoint getPoint(int var_index);

	ObjectList getPoints();

	String getName();

	/**
	 * What selects the data labels of the whole series.
	 */
	Object getKey();

	DataSource getSource();

	int getSeriesIndex();

	Format getSeriesFormat();

	void setSeriesFormat(Format var_format) throws F1Exception;
}
