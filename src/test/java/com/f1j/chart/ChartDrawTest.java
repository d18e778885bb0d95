/*
 * Tests the drawing, layout, hit testing and printing of a column chart with three series built
 * over the shared sample sheet. Each test changes the chart or its book, then calls draw, which
 * paints the whole chart into a 400 by 300 image through a ChartGraphics that records every drawn
 * text and its box. It then checks the recorded MetaRecords of one code, the pixels left in the
 * image, or what hitTest returns at chosen points. The host, image, texts and boxes are fields
 * that each draw reuses, so every check reads only the latest paint.
 */
package com.f1j.chart;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.f1j.mvc.Adapter;
import com.f1j.paint.ChartGraphics;
import com.f1j.paint.FormatSettings;
import com.f1j.paint.Highlighter;
import com.f1j.paint.LineFormat;
import com.f1j.paint.MetaRecord;
import com.f1j.paint.FontInfo;
import com.f1j.paint.Rect;
import com.f1j.paint.TextStyle;
import com.f1j.ss.ChartSheets;
import com.f1j.ss.GRChart;
import com.f1j.ss.SheetImpl;
import com.f1j.util.FormatBuffer;
import com.f1j.util.Group;
import com.f1j.util.TextBuffer;
import com.f1j.util.ValueFormat;
import org.junit.jupiter.api.Test;

class ChartDrawTest
{
	/**
	 * The chart comes from the shared sample sheet, and book is that chart's model, which the
	 * tests change directly.
	 */
	GRChart chart = ChartSheets.chart();
	ChartBook book = ChartSheets.book(chart);
	/**
	 * The image matches the 400 by 300 size that draw gives the host, so pixel reads line up with
	 * the host's layout.
	 */
	BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
	/**
	 * The host lays out and paints the chart. A test that changes the chart's layout mode replaces
	 * it, because this instance is built once per test.
	 */
	ChartHost host = new ChartHost(chart);

	/**
	 * Columns of three series (North, South, X) over Q1 to Q4, titled Sales, with data labels.
	 */
	ChartDrawTest() throws Exception
	{
		// Widens the data range to A1:D5 so that D becomes the third series, X.
		chart.setDataRange("Sheet1!A1:D5", false, false);
		chart.setTitle("Sales");
		book.groupInfo.chartType = Constants.TYPE_COLUMN;
		book.percentHidden = true;
		// Turns on a data label for each of the 3 series' 4 points, which the label hit tests
		// depend on.
		for (int s = 0; s < 3; s++)
			for (int p = 0; p < 4; p++)
				book.seriesList.get(s).getPoint(p).labelFormat.labelType = 1;
	}

	/**
	 * Fills the whole image with white and returns its graphics, so pixel checks never see paint
	 * from an earlier draw.
	 */
	static Graphics2D white(BufferedImage image)
	{
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		return g;
	}

	/** The texts drawn by the last draw, and their boxes. */
	List<String> texts = new ArrayList<>();
	/**
	 * Kept in step with texts: boxes.get(i) is the box in which texts.get(i) was drawn.
	 */
	List<Rect> boxes = new ArrayList<>();

	/**
	 * Clears the captured texts, repaints the chart at 400 by 300, and returns only the recorded
	 * records whose code equals the argument. Each call makes a new recorder, so the records come
	 * from this paint alone.
	 */
	List<MetaRecord> draw(int code)
	{
		texts.clear();
		boxes.clear();
		ChartGraphics graphics = new ChartGraphics(white(image))
		{
			public void drawText(FormatBuffer text, Rect box, TextStyle style)
			{
				texts.add(text.toString());
				// Copies the box, since the caller may reuse the same Rect for later texts.
				boxes.add(box.copy());
				// Still paints the text, so pixel checks see it.
				super.drawText(text, box, style);
			}
		};
		host.setSize(400, 300);
		host.draw(graphics);
		return graphics.getRecorder().records.stream().filter(r -> r.code == code).collect(Collectors.toList());
	}

	static int centerX(Rect r)
	{
		// Integer halving rounds down. An x of 10 and a width of 5 give 12, which is why many
		// checks allow a difference of 1.
		return r.x + r.width / 2;
	}

	static int centerY(Rect r)
	{
		return r.y + r.height / 2;
	}

	int rgb(int x, int y)
	{
		// Masks off the alpha byte so the result can be compared with plain 0xRRGGBB values.
		return image.getRGB(x, y) & 0xFFFFFF;
	}

	/**
	 * Reports whether any pixel inside r, right and bottom edges excluded, has the given colour.
	 * An empty rect gives false.
	 */
	boolean shows(Rect r, int rgb)
	{
		for (int x = r.x; x < r.x + r.width; x++)
			for (int y = r.y; y < r.y + r.height; y++)
				if (rgb(x, y) == rgb)
					return true;
		return false;
	}

	Chartable hit(int x, int y, Object selection, boolean points)
	{
		// The last flag is false here. Tests that need to hit a data label build their own visitor
		// with it set to true.
		return host.hitTest(new ChartVisitor(x, y, selection, points, false));
	}

	@Test
	void drawsTheHeaderCentredTheLegendByItsPositionAndALabelBesideItsPoint()
	{
		// The test reads the first record of code 104 as the title. It must be centred in the 400
		// wide image and sit 6 below the host's top inset.
		Rect header = draw(104).get(0).area;
		assertEquals(200, centerX(header), 1);
		assertEquals(host.insetY + 6, header.y);
		Rect legend = draw(102).get(0).area;
		// The legend's right edge stands gapX in from the image's right edge.
		assertEquals(400 - host.gapX, legend.x + legend.width);
		Rect plot = host.getPlotArea();
		assertEquals(centerY(plot), centerY(legend), 1);
		assertTrue(legend.x > plot.x + plot.width);
		List<MetaRecord> entries = draw(103);
		assertEquals(List.of("North", "South", "X"), entries.stream().map(r -> r.text).collect(Collectors.toList()));
		// Entries follow series order from top to bottom.
		assertTrue(entries.get(0).area.y < entries.get(1).area.y);
		// the widest entry's text takes the room after its key and padding, up to its right edge
		Rect south = boxes.get(texts.indexOf("South"));
		assertEquals(entries.get(1).area.x + entries.get(1).area.width, south.x + south.width);
		List<MetaRecord> points = draw(106);
		// One record per series (3) and one per point (3 series times 4 points, 12).
		assertEquals(3, draw(105).size());
		assertEquals(12, points.size());
		// Index 2 is North's third point, Q3, whose value is 20 (B4).
		MetaRecord top = points.get(2);
		assertEquals("North", top.parent.text);
		assertEquals("Q3", top.text);
		assertEquals("20", top.value);
		Rect column = PlotShapes.pathBounds(top.path);
		// The visitor's last flag set to true makes hitTest return the data label. The point is
		// aimed just inside the label, which sits gapX right of the column's centre.
		DataLabel label = (DataLabel) host.hitTest(new ChartVisitor(centerX(column) + host.gapX + 2, column.y, null, false, true));
		assertEquals(centerX(column) + host.gapX, label.x);
		assertEquals(column.y, centerY(label), 1);
		assertEquals("20", label.data.formatText(0).toString());
	}

	@Test
	void labelsTakeTheirPlacementOrTheirMoveAndAMovedHeaderKeepsItsOffset()
	{
		DataPoint point = book.seriesList.get(0).getPoint(2);
		// Placement 5 moves the label above the column. The checks that follow expect it centred
		// over the column, with its bottom gapY above the column's top.
		point.storePlacement(5);
		Rect column = PlotShapes.pathBounds(draw(106).get(2).path);
		DataLabel label = (DataLabel) host.hitTest(new ChartVisitor(centerX(column), column.y - host.gapY - 2, null, false, true));
		assertEquals(centerX(column), centerX(label), 1);
		assertEquals(column.y - host.gapY, label.y + label.height);

		point.storePlacement(0);
		// Clearing placed lets the stored offset move the label from its anchor.
		point.labelFormat.textFormat.placed = false;
		point.labelFormat.textFormat.setOffset(100, 0);
		draw(106);
		Rect area = host.getSeriesRegistry().getSeriesBounds(null);
		// The offset is in thousandths of the series area's width, rounded. For a width of 300,
		// (100 times 300 plus 500) divided by 1000 gives 30 pixels right of anchorX.
		assertEquals(label.anchorX + (100 * area.width + 500) / 1000, label.x);

		int top = draw(104).get(0).area.y;
		book.header.textFormat.setOffset(0, 1000);
		// An offset of 1000 moves the header down by a quarter of the height inside the insets,
		// plus 2, rounded down. With an inset of 10, that is (300 minus 20 plus 2) divided by 4,
		// which is 70.
		assertEquals(top + (300 - 2 * host.insetY + 2) / 4, draw(104).get(0).area.y);
	}

	@Test
	void hitTestsLegendEntriesAndSeriesAndOutlinesTheSelection()
	{
		Rect south = draw(103).get(1).area;
		// Without the points flag, a hit on a legend entry returns the legend itself (kind 4).
		// With the flag, it returns the entry (kind 22).
		assertEquals(4, hit(centerX(south), centerY(south), null, false).getKind());
		Chartable entry = hit(centerX(south), centerY(south), null, true);
		assertEquals(22, entry.getKind());
		assertEquals("South", ((LegendEntry) entry.getValue()).appendTo(new TextBuffer()).toString());

		// With 4 points per series, index 4 plus 2 is South's third point.
		Rect column = PlotShapes.pathBounds(draw(106).get(4 + 2).path);
		Chartable series = hit(centerX(column), centerY(column), null, false);
		assertEquals(9, series.getKind());
		assertSame(book.seriesList.get(1), series.getValue());
		// Passing the hit series as the current selection makes the same spot return that series'
		// point (kind 11) instead of the series.
		Chartable point = hit(centerX(column), centerY(column), series.getValue(), false);
		assertEquals(11, point.getKind());
		assertSame(book.seriesList.get(1).getPoint(2), point.getValue());
		// A pixel in the image's corner hits the chart area (kind 1). A point off the image hits
		// nothing.
		assertEquals(1, hit(1, 1, null, false).getKind());
		assertNull(hit(500, 1, null, false));

		host.render(new Highlighter(white(image)), point);
		// The highlighter outlines the selected point in black at the column's top left corner.
		assertEquals(Color.black.getRGB(), image.getRGB(column.x, column.y));
	}

	@Test
	void aTrendLineFollowsItsTypeAndOneWithoutACurveIsNotDrawn()
	{
		// addTrendLine returns the index of the new trend line within North's trendLines.
		TrendLine line = (TrendLine) book.seriesList.get(0).trendLines.elements[chart.addTrendLine(0)];
		line.type = 2;
		line.period = 3;
		// a cubic through North's four values meets each, and an order of four has no one curve
		List<MetaRecord> points = draw(106);
		for (int p = 0; p < 4; p++)
			assertEquals(19, hit(centerX(PlotShapes.pathBounds(points.get(p).path)), points.get(p).path.ys[0], null, false).getKind());
		Rect q1 = PlotShapes.pathBounds(points.get(0).path);
		line.period = 4;
		draw(106);
		// With period 4 no curve is drawn, so the same spot falls through to the series (kind 9).
		assertEquals(9, hit(centerX(q1), q1.y, null, false).getKind());
		// South's -3 has no logarithm, so it has no exponential trend
		((TrendLine) book.seriesList.get(1).trendLines.elements[chart.addTrendLine(1)]).type = 4;
		Rect south = PlotShapes.pathBounds(draw(106).get(4).path);
		PlotShapes group = (PlotShapes) hit(centerX(south), centerY(south), null, false);
		// The hit on South's column returns its PlotShapes. Its first trend line holds no drawn
		// points.
		assertEquals(0, ((SeriesPart) group.trendLines.elements[0]).count);
	}

	@Test
	void drawsTheAxesAtTheSeriesEdgesInTheirFormatAndScaleAndHitsThemBeforeThePlot()
	{
		book.getAxis((short) 1, 0).lineFormat.auto = false;
		book.getAxis((short) 1, 0).lineFormat.colorIndex = 2;
		// Selects value axis 1 so the following setScaleValue calls set that axis's minimum (0)
		// and maximum (40).
		chart.setSelection(new Selection((short) 5, 1));
		chart.setScaleValue(0, 0);
		chart.setScaleValue(1, 40);
		Rect column = PlotShapes.pathBounds(draw(106).get(2).path);
		Rect bounds = host.getSeriesRegistry().bounds;
		// North's 20 reaches half way up a scale from 0 to 40
		assertEquals(centerY(bounds), column.y, 1);
		// The test expects colour index 2 to draw red. The line is checked 3 pixels below the
		// centre so the pixel is not on a gridline or tick.
		assertEquals(Color.red.getRGB(), image.getRGB(bounds.x, centerY(bounds) + 3));
		// 3 pixels left of the series bounds lies on the value axis, and its Selection index is 1.
		assertEquals(1, Selection.of(hit(bounds.x - 3, centerY(bounds), null, false)).getIndex());
		Chartable category = hit(centerX(bounds), bounds.y + bounds.height + 3, null, false);
		assertEquals(5, category.getKind());
		assertEquals(0, Selection.of(category).getIndex());
		chart.setAxisVisible((short) 1, 0, false);
		draw(106);
		// Once the axis is hidden, that spot hits kind 3 instead.
		assertEquals(3, hit(bounds.x - 3, centerY(bounds), null, false).getKind());
	}

	@Test
	void printsTheChartFittedOrFillingTheAreaInsideTheMargins()
	{
		// Legend position 0 puts the legend along the bottom, where the entries are then checked
		// to lie in one row.
		book.formatOwner.legend.position = 0;
		PageSetup setup = chart.getPageSetup();
		// With the margins at 1, origin 96 shows 96 pixels per margin unit. The page's 816 by 1056
		// then leaves 624 by 864 inside the margins.
		setup.leftMargin = setup.rightMargin = setup.topMargin = setup.bottomMargin = 1;
		ChartPainter painter = new ChartPainter(chart, new Adapter(new Group()), null);
		BufferedImage page = new BufferedImage(816, 1056, BufferedImage.TYPE_INT_RGB);
		int[] origin = new int[2];
		ChartGraphics graphics = new ChartGraphics(white(page))
		{
			public void setOrigin(int x, int y)
			{
				origin[0] = x;
				origin[1] = y;
				super.setOrigin(x, y);
			}
		};
		// Paint reports the number of pages it printed, here 1.
		assertEquals(1, painter.paint(graphics));
		// 400 by 300 fits 624 by 864 pixels at 624 by 468, zoom 156, centred down the page.
		setup.scaleMode = 2;
		painter.drawChart(graphics, 0);
		// x is the left margin, and y centres the 468 high chart in the 864 high area: 96 plus 198
		// is 294.
		assertArrayEquals(new int[] {96, 96 + (864 - 468) / 2}, origin);
		Rect legend = graphics.getRecorder().records.stream().filter(r -> r.code == 102).findFirst().get().area;
		// The legend's bottom stands 75 units of the zoom above the chart's bottom: 75 times 156
		// divided by 1500 is 7 after truncation, so 468 minus 7 is 461.
		assertEquals(468 - 75 * 156 / 1500, legend.y + legend.height);
		List<MetaRecord> entries = graphics.getRecorder().records.stream().filter(r -> r.code == 103).collect(Collectors.toList());
		assertEquals(entries.get(0).area.y, entries.get(2).area.y);
		assertTrue(entries.get(0).area.x < entries.get(1).area.x);
		// The legend is centred on the chart's width: 624 divided by 2 is 312.
		assertEquals(312, centerX(legend), 1);

		setup.scaleMode = 3;
		// Clears the earlier records so the legend search finds this draw's record.
		graphics.getRecorder().records.clear();
		painter.drawChart(graphics, 0);
		// Filling the area draws from the top left margin, with no centring.
		assertArrayEquals(new int[] {96, 96}, origin);
		legend = graphics.getRecorder().records.stream().filter(r -> r.code == 102).findFirst().get().area;
		// Filling stretches the chart to the full 864 height, and the legend ends 5 above its
		// bottom.
		assertEquals(864 - 5, legend.y + legend.height);
	}

	@Test
	void axisTitlesTakeRoomBesideTheirAxesAndTheValueTitleIsTurnedUp() throws Exception
	{
		draw(106);
		SeriesRegistry registry = host.getSeriesRegistry();
		// Copies bounds, because the registry updates the same Rect on each draw.
		Rect before = registry.bounds.copy(), plot = host.getPlotArea();
		chart.setText((short) 0, 0, "Quarter");
		chart.setText((short) 1, 0, "Units");
		draw(106);
		Rect category = registry.categoryAxis.title, value = registry.valueAxis.title;
		// The value axis title takes its width plus gapY from the left side of the series area,
		// and the category title takes its height plus gapY from the bottom.
		assertEquals(before.x + value.width + host.gapY, registry.bounds.x);
		assertEquals(before.height - category.height - host.gapY, registry.bounds.height);
		assertEquals(plot.y + plot.height, category.y + category.height);
		assertEquals(centerX(registry.bounds), centerX(category), 1);
		assertEquals(plot.x, value.x);
		// Being taller than wide shows that the value title is turned up.
		assertTrue(value.height > value.width);
		assertTrue(texts.containsAll(List.of("Quarter", "Units")));
		// A hit inside the category title returns kind 7.
		assertEquals(7, hit(centerX(category), centerY(category), null, false).getKind());
	}

	@Test
	void minorGridlinesDivideEachMajorUnitInFifths()
	{
		chart.setSelection(new Selection((short) 5, 1));
		chart.setScaleValue(0, 0);
		chart.setScaleValue(1, 40);
		chart.setMinorGridVisible((short) 1, 0, true);
		draw(106);
		Rect bounds = host.getSeriesRegistry().bounds;
		// The scale runs from 0 to 40. The pixel just inside the right edge at value 2 must be the
		// gridline's grey, away from the value axis.
		assertEquals(0xC0C0C0, image.getRGB(bounds.x + bounds.width - 2, host.getSeriesRegistry().valueAxis.position(2)) & 0xFFFFFF);
	}

	@Test
	void aLogarithmicAxisPlacesPointsAndTicksByPowersOfTenWithinItsMinimumAndMaximum() throws Exception
	{
		chart.setChartType(Constants.TYPE_SCATTER);
		chart.setSeriesCategories(0, "Sheet1!B2:B5");
		// Category axis 0 gets scale type 2, and selection index 0 sends the scale values to that
		// axis.
		chart.setAxisScaleType((short) 0, 0, (short) 2);
		chart.setSelection(new Selection((short) 5, 0));
		chart.setScaleValue(0, 1);
		chart.setScaleValue(1, 1000);
		// North's first point: x 10, a third of the way from 1 to 1000
		Rect point = PlotShapes.pathBounds(draw(106).get(0).path), bounds = host.getSeriesRegistry().bounds;
		assertEquals(bounds.x + bounds.width / 3, centerX(point), 1);
		// Tick labels appear at each power of ten between the minimum and maximum.
		assertTrue(texts.containsAll(List.of("1", "10", "100", "1000")));
	}

	@Test
	void aSecondValueAxisIsDrawnAtTheRightWithItsOwnScaleAndTitle() throws Exception
	{
		chart.setYAxisCount(2);
		chart.setSelection(new Selection((short) 5, 2));
		// Selection index 2 is the second value axis, so only its maximum becomes 100.
		chart.setScaleValue(1, 100);
		chart.setText((short) 1, 0, "Units");
		chart.setText((short) 1, 1, "Share");
		draw(106);
		SeriesRegistry registry = host.getSeriesRegistry();
		Rect bounds = registry.bounds;
		// A hit just right of the series area lands on the second value axis.
		assertEquals(2, Selection.of(hit(bounds.x + bounds.width + 3, centerY(bounds), null, false)).getIndex());
		assertTrue(texts.containsAll(List.of("100", "Share")));
		// The second axis's frame keeps its title to the right of the series area.
		assertTrue(((AxisFrame) registry.axes.elements[2]).title.x > bounds.x + bounds.width);
	}

	@Test
	void aChartStackedTo100PercentHasAPercentValueAxisWithRoomForItsLabels()
	{
		chart.setChartView((short) 2);
		draw(106);
		assertTrue(texts.containsAll(List.of("0%", "100%")));
		// The percent labels get room inside the plot area rather than spilling left of it.
		assertTrue(host.getSeriesRegistry().valueAxis.area.x >= host.getPlotArea().x);
	}

	@Test
	void scatterPointsTakeTheirXFromNumbersUnderAnEmptyCornerOrTheirCountForText() throws Exception
	{
		for (int row = 1; row <= 4; row++)
			((SheetImpl) chart.getSheet()).setCellValue(row, 0, row * row);
		chart.setDataRange("Sheet1!A1:C5", false, false);
		chart.setChartType(Constants.TYPE_SCATTER);
		assertEquals("Sheet1!A2:A5", chart.getSeriesCategories(1));
		Rect last = PlotShapes.pathBounds(draw(106).get(3).path);
		// The last point's x is 16, the value in A5, and not its count of 4.
		assertEquals(host.getSeriesRegistry().categoryAxis.position(16), centerX(last), 1);
	}

	@Test
	void aBubbleStandsAtItsXAndYWithAnAreaByItsSizeOrOneSizeWithoutSizes() throws Exception
	{
		chart.setChartType(Constants.TYPE_BUBBLE);
		chart.setSeriesCategories(0, "Sheet1!C2:C5");
		chart.setSeriesBubbleSizes(0, "Sheet1!D2:D5");
		List<MetaRecord> points = draw(106);
		AxisFrame x = host.getSeriesRegistry().categoryAxis;
		// North's first point: x 5, y 10, size 1 of the largest 4
		Rect first = PlotShapes.pathBounds(points.get(0).path), last = PlotShapes.pathBounds(points.get(3).path);
		assertEquals(x.position(5), centerX(first), 1);
		assertEquals(host.getSeriesRegistry().toY(10), centerY(first), 1);
		// Size 4 against size 1 gives four times the area, so twice the width.
		assertEquals(2 * first.width, last.width, 2);
		// South, with text categories and no sizes: x counts the points, each bubble of size 1
		Rect south = PlotShapes.pathBounds(points.get(5).path);
		// South is points 4 to 7. Its second point, index 5, takes x equal to 2, its count.
		assertEquals(x.position(2), centerX(south), 1);
		// Without sizes, South's bubble matches North's size 1 bubble.
		assertEquals(first.width, south.width);
	}

	@Test
	void aThickLineIsAFewPixelsWideAroundAColumnAndTheLegend()
	{
		LineFormat line = book.seriesList.get(0).getPoint(2).chartFormat.lineFormat, border = book.formatOwner.lineFormat;
		line.auto = border.auto = false;
		// The test expects colour index 4 to draw blue.
		line.colorIndex = border.colorIndex = 4;
		line.weight = border.weight = 3;
		Rect column = PlotShapes.pathBounds(draw(106).get(2).path);
		Rect legend = draw(102).get(0).area;
		assertEquals(0x0000FF, rgb(column.x + 1, centerY(column)));
		// A weight of 3 stays a few pixels wide. It reaches 1 pixel inside the column's edge but
		// not 4.
		assertNotEquals(0x0000FF, rgb(column.x + 4, centerY(column)));
		assertEquals(0x0000FF, rgb(legend.x + 2, centerY(legend)));
		// The border stops before 4 pixels in, where the legend's white fill shows.
		assertEquals(0xFFFFFF, rgb(legend.x + 4, centerY(legend)));
	}

	@Test
	void shadowsFallBelowAndRightOfTheTitleThePlotAndAColumnInGrey()
	{
		book.header.fillShadow = book.plotFormat.fillShadow = true;
		book.seriesList.get(0).getPoint(2).chartFormat.fillShadow = true;
		Rect column = PlotShapes.pathBounds(draw(106).get(2).path);
		Rect header = draw(104).get(0).area, plot = host.getPlotArea();
		assertEquals(0x808080, rgb(header.x + header.width + 1, centerY(header)));
		assertEquals(0x808080, rgb(plot.x + plot.width + 1, centerY(plot)));
		// The column's shadow is checked 2 pixels below its bottom, past the edge.
		assertEquals(0x808080, rgb(centerX(column), column.y + column.height + 2));
	}

	@Test
	void theTitleAndAnAxisDrawTheirTextInTheirOwnFontColours()
	{
		book.header.setFontColorIndex(2);
		book.getAxis((short) 0, 0).setFontColorIndex(4);
		assertTrue(shows(draw(104).get(0).area, 0xFF0000));
		// The axis text must show blue somewhere in the category axis area.
		assertTrue(shows(host.getSeriesRegistry().categoryAxis.area, 0x0000FF));
	}

	@Test
	void aTitleTurnedUpStandsInATallBoxAndStackedLettersInATallerOne()
	{
		Rect flat = draw(104).get(0).area;
		book.header.textFormat.orientation = 2;
		Rect up = draw(104).get(0).area;
		// Turned up, the box is taller than wide and taller than half the flat title's width.
		assertTrue(up.height > up.width && up.height > flat.width / 2);
		// A pixel of 0 is black, so the turned text is still painted.
		assertTrue(shows(up, 0));
		book.header.textFormat.orientation = 1;
		// Stacked letters make a box more than three times the flat height.
		assertTrue(draw(104).get(0).area.height > 3 * flat.height);
	}

	@Test
	void aValueAxisLinkedToItsSourceTakesTheCellsGeneralFormatAndUnlinkedItsOwn() throws Exception
	{
		ChartAxis axis = book.getAxis((short) 1, 0);
		axis.valueFormat = new ValueFormat(book.getGroup(), "0.00");
		// This local list shadows the field. Its drawText skips painting and only collects texts.
		List<String> texts = new ArrayList<>();
		ChartGraphics graphics = new ChartGraphics(white(image))
		{
			public void drawText(FormatBuffer text, Rect box, TextStyle style)
			{
				texts.add(text.toString());
			}
		};
		host.setSize(400, 300);
		host.draw(graphics);
		// While linked, the axis shows the source cells' general format, so 0 appears but 0.00
		// does not.
		assertTrue(texts.contains("0") && !texts.contains("0.00"));
		axis.valueFormatLinked = false;
		// The same graphics collects into the same list, so after this draw the list holds both
		// draws' texts.
		host.draw(graphics);
		assertTrue(texts.contains("0.00"));
	}

	@Test
	void aLineOfStyleNoneLeavesItsLegendKeyEmptyAtItsSize()
	{
		book.groupInfo.chartType = Constants.TYPE_LINE;
		ChartSeries north = book.seriesList.get(0);
		north.marker.markerStyle = 0;
		Rect entry = draw(103).get(0).area;
		// The key's colour is the palette colour of series 0's automatic colour index.
		int key = new FormatSettings().getColor(book.formatOwner.getSeries(0).getAutoColorIndex());
		assertTrue(shows(entry, key));
		north.format.lineFormat.auto = false;
		north.format.lineFormat.style = 0;
		Rect none = draw(103).get(0).area;
		// An empty key keeps the same size, so entries do not shift.
		assertEquals(List.of(entry.width, entry.height), List.of(none.width, none.height));
		assertFalse(shows(none, key));
	}

	@Test
	void drawsTheChartAreaFormatUnderAllOnScreenAndInPrintAndOutlinesItInside()
	{
		book.defaultFormat.fillFormat.setAuto(false);
		book.defaultFormat.fillFormat.setColorIndex(3);
		draw(106);
		// Colour index 3 is expected as green, filling the chart area under everything at the left
		// edge.
		assertEquals(Color.green.getRGB(), image.getRGB(2, 150));
		// Hitting 1, 1 selects the chart area, and the highlighter outlines it.
		host.render(new Highlighter(white(image)), hit(1, 1, null, false));
		// Each pair is an x and y that must be black on the outline just inside the image's edges.
		for (int[] edge : new int[][] {{3, 100}, {397, 100}, {100, 3}, {100, 297}, {398, 298}, {200, 299}})
			assertEquals(Color.black.getRGB(), image.getRGB(edge[0], edge[1]));

		PageSetup setup = chart.getPageSetup();
		setup.leftMargin = setup.topMargin = 1;
		setup.scaleMode = 3;
		BufferedImage page = new BufferedImage(816, 1056, BufferedImage.TYPE_INT_RGB);
		new ChartPainter(chart, new Adapter(new Group()), null).drawChart(new ChartGraphics(white(page)), 0);
		// The left margin ends at 96, so x 94 is outside the chart and 98 is inside its fill.
		assertEquals(Color.white.getRGB(), page.getRGB(94, 150));
		assertEquals(Color.green.getRGB(), page.getRGB(98, 150));
	}

	@Test
	void aPieWithVariedColorsListsEachCategoryOnceAndADoughnutDrawsARingPerSeries()
	{
		chart.setChartType(Constants.TYPE_PIE);
		chart.setVaryColors(true);
		// Varied colours list the 4 categories in the legend instead of the 3 series.
		assertEquals(List.of("Q1", "Q2", "Q3", "Q4"), draw(103).stream().map(r -> r.text).collect(Collectors.toList()));
		Rect bounds = host.getSeriesRegistry().bounds;
		assertNotEquals(Color.white.getRGB(), image.getRGB(centerX(bounds), centerY(bounds)));
		chart.setChartType(Constants.TYPE_DOUGHNUT);
		List<MetaRecord> points = draw(106);
		// The doughnut leaves its centre white.
		assertEquals(Color.white.getRGB(), image.getRGB(centerX(bounds), centerY(bounds)));
		// Index 0 is North's first slice and index 4 is South's. North's ring is inside South's.
		Rect inner = PlotShapes.pathBounds(points.get(0).path), outer = PlotShapes.pathBounds(points.get(4).path);
		assertTrue(inner.y > outer.y && inner.y > centerY(bounds) - bounds.height / 2);
	}

	/**
	 * Looks for red at the given pixel or one pixel above or below it, so a line drawn off by one
	 * still counts.
	 */
	boolean red(int x, int y)
	{
		for (int dy = -1; dy <= 1; dy++)
			if (image.getRGB(x, y + dy) == Color.red.getRGB())
				return true;
		return false;
	}

	@Test
	void aStepHoldsEachValueToTheNextCategoryAndAnEmptyCellBreaksIsZeroOrIsCrossed()
	{
		chart.setChartType(Constants.TYPE_STEP);
		List<MetaRecord> points = draw(106);
		Rect first = PlotShapes.pathBounds(points.get(0).path), second = PlotShapes.pathBounds(points.get(1).path);
		// Step: the horizontal run from the first point to the second's x stays at the first
		// value, then a vertical run joins the two values.
		assertTrue(red((centerX(first) + centerX(second)) / 2, centerY(first)));
		assertTrue(red(centerX(second), (centerY(first) + centerY(second)) / 2));

		chart.setChartType(Constants.TYPE_LINE);
		((SheetImpl) chart.getSheet()).setCellValue(2, 1, null);
		chart.setPlotEmptyValuesType((short) 0);
		points = draw(106);
		// With type 0, the empty point has no path, and the line from the first point to the third
		// is broken.
		assertEquals(0, points.get(1).path.count);
		Rect third = PlotShapes.pathBounds(points.get(2).path);
		int x = (centerX(first) + centerX(third)) / 2, y = (centerY(first) + centerY(third)) / 2;
		assertFalse(red(x, y));
		chart.setPlotEmptyValuesType((short) 2);
		draw(106);
		// Type 2 draws across the gap.
		assertTrue(red(x, y));
		chart.setPlotEmptyValuesType((short) 1);
		// Type 1 plots the empty value at zero.
		assertEquals(host.getSeriesRegistry().toY(0), centerY(PlotShapes.pathBounds(draw(106).get(1).path)), 1);
	}

	@Test
	void withoutAutomaticLayoutThePartsKeepTheirPlacesAndThePlotTakesAManualSize()
	{
		Rect legend = draw(102).get(0).area, plot = host.getPlotArea().copy();
		chart.setAutomaticLayout(false);
		chart.setTitle("");
		// A new host is needed because the layout mode is read when the host is built.
		host = new ChartHost(chart);
		Rect kept = draw(102).get(0).area;
		assertArrayEquals(new int[] {legend.x, legend.y, plot.x, plot.y, plot.width}, new int[] {kept.x, kept.y, host.getPlotArea().x, host.getPlotArea().y, host.getPlotArea().width});
		chart.getPlotState().autoSize = false;
		chart.getPlotState().width = 2000;
		kept = draw(102).get(0).area;
		// A stored width of 2000 gives a plot 200 pixels wide, while the legend and plot keep
		// their x.
		assertArrayEquals(new int[] {legend.x, plot.x, 200}, new int[] {kept.x, host.getPlotArea().x, host.getPlotArea().width});
	}

	@Test
	void resettingTheFormatsGivesEveryPartItsDefault()
	{
		book.header.setFont(new FontInfo("Dialog", 400, 1, 0));
		book.header.textFormat.orientation = 1;
		book.getAxis((short) 1, 0).setFont(new FontInfo("Dialog", 300, 0, 0));
		book.seriesList.get(0).marker.markerStyle = 0;
		// resetFormats returns the header, the value axis and North's markers to their defaults.
		chart.resetFormats();
		assertSame(book.defaultFormat.getFont(), book.header.getFont());
		assertEquals(0, book.header.textFormat.orientation);
		assertSame(book.defaultFormat.getFont(), book.getAxis((short) 1, 0).getFont());
		// After the reset, North's point 1 has a non-zero marker style again.
		assertNotEquals(0, book.seriesList.get(0).getPoint(1).markerFormat.markerStyle);
	}
}
