/*
 * Tests GRChart, the sheet object that holds a chart over the sample sheet's cells: its data range
 * and series references, titles, duplication and moving. Each test starts from a new chart over
 * A1:C5 in columns, so North and South are the series and A2:A5 are the categories. References are
 * checked in their normalised form, with the sheet name and no dollar signs. Bad references and
 * indexes throw F1Exception.
 */
package com.f1j.ss;

import static org.junit.jupiter.api.Assertions.*;

import com.f1j.chart.SeriesList;
import com.f1j.util.F1Exception;
import org.junit.jupiter.api.Test;

class GRChartTest
{
	GRChart chart = ChartSheets.chart();
	SheetImpl sheet = (SheetImpl) chart.getSheet();

	GRChartTest() throws Exception
	{
	}

	@Test
	void aDataRangeInColumnsOrRowsGivesSeriesRangesAndNames() throws Exception
	{
		assertEquals("Sheet1!A1:C5", chart.getDataRange());
		assertFalse(chart.isSeriesInRows());
		assertEquals("Sheet1!B1", chart.getSeriesName(0));
		assertEquals("Sheet1!C2:C5", chart.getSeriesValues(1));
		assertEquals("Sheet1!A2:A5", chart.getCategories());
		// With series in rows and B2:C3 having no name row or category column, row 3 becomes
		// series 1, B3:C3, and the name and categories are empty.
		chart.setDataRange("$B$2:$C$3", true, false);
		assertEquals(2, chart.getSeriesCount());
		assertEquals("Sheet1!B3:C3", chart.getSeriesValues(1));
		assertEquals("", chart.getSeriesName(1));
		assertEquals("", chart.getCategories());
		// An unknown sheet and an incomplete reference both throw.
		assertThrows(F1Exception.class, () -> chart.setDataRange("Sheet9!A1:B2", false, false));
		assertThrows(F1Exception.class, () -> chart.setDataRange("A1:B", false, false));
	}

	@Test
	void seriesEditsAreReadBackFromTheSheet() throws Exception
	{
		chart.addSeries();
		chart.setSeriesName(2, "sheet1!d1");
		chart.setSeriesValues(2, "sheet1!$d$2:$d$5");
		// Editing a series by hand clears the single data range.
		assertNull(chart.getDataRange());
		SeriesList list = chart.getDocument().getSeriesInfo();
		assertEquals(3, list.getCount());
		assertEquals("Sheet1!D2:D5", chart.getSeriesValues(2));
		assertEquals("X", list.get(2).getName());
		// D2:D5 holds 1, 2, 3 and 4, summing to 10, so the value 4 reads as 40%.
		assertEquals("4 (40%)", list.get(2).getPoint(3).appendTo(new com.f1j.util.TextBuffer()).toString());
		chart.removeSeries(0);
		assertEquals("South", list.get(0).getName());
		// Removing series 0 moves the following series up to indexes 0 and 1.
		assertEquals(1, list.get(1).getSeriesIndex());
		chart.setSeriesName(0, "Plain name");
		assertEquals("Plain name", list.get(0).getName());
		assertThrows(F1Exception.class, () -> chart.setSeriesValues(0, "Sheet1!B2:"));
		assertThrows(F1Exception.class, () -> chart.removeSeries(5));
	}

	@Test
	void titleAndAxisTextsAreKept() throws Exception
	{
		chart.setTitle("Sales");
		assertEquals("Sales", ChartSheets.book(chart).header.getText());
		chart.setText((short) 1, 1, "Second value axis");
		assertEquals("Second value axis", chart.getText((short) 1, 1));
		assertEquals("", chart.getText((short) 0, 0));
		assertThrows(F1Exception.class, () -> chart.setText((short) 2, 0, "Z"));
		// A protected sheet makes the chart read-only.
		sheet.enableProtection = true;
		assertTrue(chart.isReadOnly());
	}

	@Test
	void aDuplicateIsEditedApartAndCopiedBack() throws Exception
	{
		GRChart working = (GRChart) chart.duplicate(chart.getSheet(), new CopyContext());
		// The duplicate holds its own series, so the original keeps its name until copyFrom.
		working.setSeriesName(0, "East");
		assertEquals("Sheet1!B1", chart.getSeriesName(0));
		chart.copyFrom(working, new CopyContext());
		assertEquals("East", chart.getDocument().getSeriesInfo().get(0).getName());
		// Copying back adds no object, so the sheet keeps just the one chart.
		assertEquals(1, sheet.objects.size());
	}

	@Test
	void aChartMovesToAnotherObjectOfTheSheet() throws Exception
	{
		GRObjectPos pos = chart.getPos();
		GRChart moved = (GRChart) sheet.addGRObject((short) 5, pos.getX1(), pos.getY1(), pos.getX2(), pos.getY2());
		// A CopyContext over the same sheet keeps the references on Sheet1.
		moved.copyFrom(chart, new CopyContext(sheet, sheet));
		sheet.removeGRObject(chart);
		ObjectIterator objects = new ObjectIterator(sheet.objects);
		assertTrue(objects.first());
		assertSame(moved, objects.current);
		assertFalse(objects.next());
		assertEquals("Sheet1!C2:C5", moved.getSeriesValues(1));
		// The object spans y 20 to 320 on the sheet, so its height is 300.
		assertEquals(300, moved.bounds.height);
		// Adding an object of type 1 throws.
		assertThrows(F1Exception.class, () -> sheet.addGRObject((short) 1, 0, 0, 1, 1));
	}
}
