package com.f1j.chart;

/**
 * Where a series takes its data: range texts (or a literal name) for its name, values, categories
 * and bubble sizes; null leaves a part as it is.
 */
public interface SeriesSource
{
	String getName();

	String getValues();

	String getCategories();

	String getBubbleSizes();
}
