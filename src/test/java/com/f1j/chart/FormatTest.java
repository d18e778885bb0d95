/*
 * Tests how part formats are copied between data points, series and the legend owner through
 * FormatImpl, which carries the values of a part together with a changed flag per field. A format
 * is taken with createFormat or getSeriesFormat, its flags are adjusted, and it is then applied
 * with readFormat, applyFormat or setSeriesFormat. Fields whose flag is clear keep the target's
 * value. The fixture shares one book over the sample sheet, and source and target are North's
 * first and second points.
 */
package com.f1j.chart;

import static org.junit.jupiter.api.Assertions.*;

import com.f1j.ss.ChartSheets;
import com.f1j.util.F1Exception;
import org.junit.jupiter.api.Test;

class FormatTest
{
	/**
	 * Each test gets its own book from a new sample chart.
	 */
	ChartBook book = ChartSheets.book(ChartSheets.chart());
	ChartSeries series = book.seriesList.get(0);
	DataPoint source = series.getPoint(0), target = series.getPoint(1);

	FormatTest() throws Exception
	{
	}

	@Test
	void onlyChangedFieldsOfAPartAreApplied() throws Exception
	{
		source.markerFormat.setAll(3, 4, 7, (short) 2, false);
		source.chartFormat.fillFormat.setColorIndex(5);
		source.chartFormat.fillFormat.setAuto(false);
		source.chartFormat.fillShadow = true;
		FormatImpl format = (FormatImpl) source.createFormat();
		format.setAllChanged(false);
		// Only the field with code 505 stays flagged. The target takes marker size 7 but keeps the
		// series' marker style and auto flag, and takes fill colour 5 but not the shadow.
		format.setChanged((short) 505, true);
		target.readFormat(format);
		assertEquals(7, target.markerFormat.markerSize);
		assertEquals(series.marker.markerStyle, target.markerFormat.markerStyle);
		assertTrue(target.markerFormat.markerAuto);
		assertEquals(5, target.chartFormat.fillFormat.colorIndex);
		assertFalse(target.chartFormat.hasShadow());
		// With every flag set, the whole marker and chart format match the source, and the point
		// stops using the default format.
		format.setAllChanged(true);
		target.readFormat(format);
		assertTrue(target.markerFormat.isSameAs(source.markerFormat));
		assertTrue(target.chartFormat.isSameAs(source.chartFormat));
		assertFalse(target.usesDefaultFormat());
	}

	@Test
	void colorIndexesOutsideThePaletteSurviveTheRoundTrip() throws Exception
	{
		source.chartFormat.setDefaults(true);
		target.chartFormat.lineFormat.setColorIndex(4);
		target.chartFormat.applyFormat(source.chartFormat.createFormat());
		// After defaults, the round trip keeps the line colour index 255 rather than the 4 set
		// before, and the fill index 0.
		assertEquals(255, target.chartFormat.lineFormat.colorIndex);
		assertEquals(0, target.chartFormat.fillFormat.colorIndex);
	}

	@Test
	void fontColorIsAppliedOnlyWhenItsFlagIsSet() throws Exception
	{
		SeriesFormat from = book.formatOwner, to = new SeriesFormat(book);
		to.initFont();
		from.setFontColorIndex(6);
		FormatImpl format = (FormatImpl) from.createFormat();
		to.applyFormat(format);
		assertSame(from.getFont(), to.getFont());
		// The font is shared, but the font colour stays 0 while its flag (code 6) is clear.
		assertEquals(0, to.getFontColorIndex());
		format.setChanged((short) 6, true);
		to.applyFormat(format);
		assertEquals(6, to.getFontColorIndex());
		// Code 600 is not a known field and throws.
		assertThrows(F1Exception.class, () -> format.setChanged((short) 600, true));
		// Code 500 counts as undefined until a data label type is set.
		assertTrue(format.isUndefined((short) 500));
		format.setDataLabelType((short) 2);
		assertFalse(format.isUndefined((short) 500));
	}

	@Test
	void aSeriesFormatReachesOnlyThePointsThatFollowTheSeries() throws Exception
	{
		target.markerFormat.markerSize = 3;
		DataPoint other = series.getPoint(2);
		ChartSeries next = book.seriesList.get(1);
		FormatImpl format = (FormatImpl) next.getSeriesFormat();
		// The points that follow the series take the marker of South's format. Point 1 had its own
		// marker size, so it keeps 3.
		series.setSeriesFormat(format);
		assertTrue(series.marker.isSameAs(next.marker));
		assertTrue(other.markerFormat.isSameAs(next.marker));
		assertEquals(3, target.markerFormat.markerSize);
	}

	@Test
	void legendItemsFollowTheirOwnerUntilTheyHaveTheirOwnFont() throws Exception
	{
		SeriesView item = series.view;
		assertEquals(0, item.getRank());
		assertEquals(1, book.seriesList.get(1).view.getRank());
		assertSame(book.formatOwner.getFont(), item.getFont());
		item.removeFromLegend();
		// A series removed from the legend has rank -1, and the following series moves up to rank
		// 0.
		assertEquals(-1, item.getRank());
		assertEquals(0, book.seriesList.get(1).view.getRank());
		book.groupInfo.varyColors = true;
		book.formatOwner.refreshItems();
		// With varied colours, the legend owner lists one item per category, 4, and the point at
		// index 2 ranks 2.
		assertEquals(4, book.formatOwner.activeItems.count);
		assertEquals(2, series.getPoint(2).seriesFormat.getRank());
	}
}
