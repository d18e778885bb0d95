/*
 * Builds a chart over a sheet through ChartSheets and reads the points of its series through the
 * ChartBook. The tests check raw, adjusted and percentage values and labels as book settings,
 * group settings and sheet cells change. JUnit makes a new instance for each test, so each test
 * starts from a freshly built chart and book. Tests that change cells call chart.refresh before
 * reading points again.
 */
package com.f1j.chart;

import static org.junit.jupiter.api.Assertions.*;

import com.f1j.ss.ChartSheets;
import com.f1j.ss.GRChart;
import com.f1j.ss.SheetImpl;
import com.f1j.util.TextBuffer;
import org.junit.jupiter.api.Test;

class ChartDataTest
{
	GRChart chart = ChartSheets.chart();
	ChartBook book = ChartSheets.book(chart);

	ChartDataTest() throws Exception
	{
	}

	DataPoint point(int series, int point)
	{
		return book.seriesList.get(series).getPoint(point);
	}

	String label(DataPoint point)
	{
		return point.appendTo(new TextBuffer()).toString();
	}

	@Test
	void pointsTakeTheirValuesAndLabelsFromTheSheet()
	{
		assertEquals(2, book.seriesList.getCount());
		assertEquals("North", book.seriesList.get(0).getName());
		assertEquals(12.5, point(0, 1).getRawValue());
		assertEquals(50, book.seriesList.get(0).getTotal());
		// 12.5 of the series total of 50 is 0.25, which the label shows as 25%.
		assertEquals(0.25, point(0, 1).getPercentage());
		assertEquals("12.5 (25%)", label(point(0, 1)));
		assertEquals("Q2", point(0, 1).formatLabel(new TextBuffer()).toString());
		assertEquals(1, point(0, 1).getPointIndex());
		book.percentHidden = true;
		// With percentHidden set, the label keeps only the value.
		assertEquals("12.5", label(point(0, 1)));
	}

	@Test
	void aZeroTotalGivesNoPercentage() throws Exception
	{
		for (int row = 1; row <= 4; row++)
			((SheetImpl) chart.getSheet()).setCellValue(row, 1, 0.0);
		chart.refresh();
		assertEquals("0 (#N/A)", label(point(0, 1)));
	}

	@Test
	void stackedValuesAddOnlyValuesOfTheSameSign()
	{
		book.groupInfo.stacked = true;
		// Series 1 at point 0 holds 5 on its own and gives 15 when stacked on series 0's 10, while
		// its -3 at point 1 does not take series 0's 12.5.
		assertEquals(15, point(1, 0).getAdjustedValue(true));
		assertEquals(-3, point(1, 1).getAdjustedValue(true));
		assertEquals(10, point(0, 0).getAdjustedValue(true));
		assertEquals(5, point(1, 0).getAdjustedValue(false));
		book.seriesList.get(1).stackGroup = 1;
		// In another stack group, series 1 no longer stacks on series 0.
		assertEquals(5, point(1, 0).getAdjustedValue(true));
	}

	@Test
	void percentStacksDivideByThePointTotal()
	{
		book.groupInfo.stacked = true;
		book.groupInfo.percent = true;
		// In a percent stack each value is divided by the point's stacked total of 15: 15/15 for
		// the top series and 10/15 for series 0.
		assertEquals(1.0, point(1, 0).getAdjustedValue(true));
		assertEquals(10 / 15.0, point(0, 0).getAdjustedValue(true), 1e-12);
	}

	@Test
	void bubblePointsGiveXYAndSize() throws Exception
	{
		book.groupInfo.chartType = Constants.TYPE_BUBBLE;
		chart.setSeriesCategories(0, "D2:D5");
		chart.setSeriesBubbleSizes(0, "C2:C5");
		assertEquals(3, point(0, 0).count);
		// A bubble point has three values, written as x, y and size.
		assertEquals("1, 10, 5", label(point(0, 0)));
		assertEquals("2", point(0, 1).formatLabel(new TextBuffer()).toString());
		book.groupInfo.chartType = Constants.TYPE_SCATTER;
		chart.refresh();
		assertEquals("3, 20", label(point(0, 2)));
	}

	@Test
	void missingValuesCountOnlyWhereTheChartTypeAcceptsThem()
	{
		((SheetImpl) chart.getSheet()).setCellValue(2, 1, null);
		chart.refresh();
		assertFalse(point(0, 1).isLabelledPoint());
		assertEquals(0, point(0, 1).getRawValue());
		book.groupInfo.valueMode = 1;
		assertTrue(point(0, 1).isLabelledPoint());
		book.groupInfo.valueMode = 0;
		book.groupInfo.chartType = Constants.TYPE_BAR;
		assertTrue(point(0, 1).isLabelledPoint());
	}
}
