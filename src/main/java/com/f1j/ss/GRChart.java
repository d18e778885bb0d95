package com.f1j.ss;

import com.f1j.chart.AbstractSeriesFormat;
import com.f1j.chart.ChartAxis;
import com.f1j.chart.ChartBook;
import com.f1j.chart.ChartDocument;
import com.f1j.chart.ChartGroup;
import com.f1j.chart.HeaderModel;
import com.f1j.chart.ChartSeries;
import com.f1j.chart.Constants;
import com.f1j.chart.DataSource;
import com.f1j.chart.FillableFormat;
import com.f1j.chart.Format;
import com.f1j.chart.PageSetup;
import com.f1j.chart.Selection;
import com.f1j.chart.SeriesList;
import com.f1j.chart.SeriesSource;
import com.f1j.chart.StateData;
import com.f1j.chart.TrendLine;
import com.f1j.mvc.ChartEdit;
import com.f1j.paint.FontInfo;
import com.f1j.paint.FormatSettings;
import com.f1j.paint.Rect;
import com.f1j.util.BasicLocaleInfo;
import com.f1j.util.CellValue;
import com.f1j.util.F1Exception;
import com.f1j.util.Group;
import com.f1j.util.ValueFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.undo.StateEditable;

/**
 * A chart on a sheet (graphic object type 5). Its series take their names, values, categories and
 * bubble sizes from ranges of the book, written as range text such as Sheet1!B2:B5; a series name
 * may also be plain text. The chart is its own ChartDocument: the ChartDataModel its ChartBook reads.
 */
public class GRChart extends GRObject implements ChartDocument, StateEditable
{
	/**
	 * The texts of one series' parts; empty when a part is not given.
	 */
	static class Series implements SeriesSource
	{
		String name = "", values = "", categories = "", bubbleSizes = "";

		public String getName()
		{
			return name;
		}

		public String getValues()
		{
			return values;
		}

		public String getCategories()
		{
			return categories;
		}

		public String getBubbleSizes()
		{
			return bubbleSizes;
		}
	}

	/**
	 * A range of cells on a sheet.
	 */
	static class Range extends CellRegion
	{
		SheetImpl sheet;
	}

	private final SheetImpl sheet;
	private final GRObjectPos pos;
	private final ArrayList<Series> series = new ArrayList<>();
	private String categories = "";
	private String dataRange;
	private boolean seriesInRows;
	private String title = "";
	private final HashMap<Integer, String> texts = new HashMap<>();
	private final HashMap<String, String> names = new HashMap<>();
	private final ArrayList<FontInfo> fonts = new ArrayList<>();
	private final FontInfo defaultFont;
	private ValueFormat generalFormat;
	private final FormatSettings formatSettings = new FormatSettings();
	private final ReentrantLock lock = new ReentrantLock();
	private boolean autoUpdate = true;
	private int selectedSeries;
	private final PageSetup pageSetup = new PageSetup();
	private boolean automaticLayout = true;
	private Selection selection = new Selection((short) 0);
	final ChartBook book;

	GRChart(SheetImpl sheet, GRObjectPos pos)
	{
		this.sheet = sheet;
		this.pos = pos;
		bounds.x = pos.x1;
		bounds.y = pos.y1;
		bounds.width = pos.x2 - pos.x1;
		bounds.height = pos.y2 - pos.y1;
		defaultFont = lookupFont(new FontInfo("Dialog", 200, 0, 0));
		book = new ChartBook(this);
	}

	public Sheet getSheet()
	{
		return sheet;
	}

	public GRObjectPos getPos()
	{
		return pos;
	}

	public ChartDocument getDocument()
	{
		return this;
	}

	/**
	 * A chart on a protected sheet cannot be edited.
	 */
	public boolean isReadOnly()
	{
		return sheet.isEnableProtection();
	}

	/**
	 * A copy of this chart on var_sheet that is not placed among its objects.
	 */
	public GRObject duplicate(Sheet var_sheet, CopyContext context) throws F1Exception
	{
		GRChart copy = new GRChart((SheetImpl) var_sheet, new GRObjectPos(pos.x1, pos.y1, pos.x2, pos.y2));
		copy.copyFrom(this, context);
		return copy;
	}

	/**
	 * Takes the ranges, texts and formats of source. Range texts name their sheet, so they stay
	 * the same on another sheet.
	 */
	public void copyFrom(GRChart source, CopyContext context) throws F1Exception
	{
		series.clear();
		for (Series part : source.series)
		{
			Series copy = new Series();
			applyTo(copy, part, true);
			series.add(copy);
		}
		categories = source.categories;
		dataRange = source.dataRange;
		seriesInRows = source.seriesInRows;
		title = source.title;
		texts.clear();
		texts.putAll(source.texts);
		names.clear();
		names.putAll(source.names);
		book.copyFrom(source.book);
	}

	public String getDataRange()
	{
		return dataRange;
	}

	public boolean isSeriesInRows()
	{
		return seriesInRows;
	}

	/**
	 * Makes one series of each row (or column) of the range. A first line across the series that
	 * holds text gives their names, and a first series line that holds text, or that lies below an
	 * empty corner beside those names, gives the categories.
	 */
	public void setDataRange(String text, boolean rows, boolean autoSize) throws F1Exception
	{
		Range range = parseRange(text);
		int first = rows ? range.row1 : range.col1, last = rows ? range.row2 : range.col2;
		int start = rows ? range.col1 : range.row1, end = rows ? range.col2 : range.row2;
		boolean header = false, labels = false;
		for (int line = first; line <= last; line++)
			header |= (line > first || first == last) && isText(range.sheet, rows, line, start);
		for (int point = start + 1; point <= end; point++)
			labels |= first < last && isText(range.sheet, rows, first, point);
		labels |= header && first < last && cellValue(range.sheet, range.row1, range.col1).type == 0;
		int from = header ? start + 1 : start;
		series.clear();
		categories = labels ? lineText(range.sheet, rows, first, from, end) : "";
		for (int line = labels ? first + 1 : first; line <= last; line++)
		{
			Series part = new Series();
			part.name = header ? lineText(range.sheet, rows, line, start, start) : "";
			part.values = lineText(range.sheet, rows, line, from, end);
			series.add(part);
		}
		dataRange = text(range.sheet, range.row1, range.col1, range.row2, range.col2);
		seriesInRows = rows;
		changed(false);
	}

	private boolean isText(SheetImpl on, boolean rows, int line, int point)
	{
		CellValue value = cellValue(on, rows ? line : point, rows ? point : line);
		return value.type == 2;
	}

	private String lineText(SheetImpl on, boolean rows, int line, int from, int to)
	{
		return rows ? text(on, line, from, line, to) : text(on, from, line, to, line);
	}

	public void addSeries()
	{
		series.add(new Series());
		changed(true);
	}

	public void removeSeries(int index) throws F1Exception
	{
		series.remove(getSeries(index));
		changed(true);
	}

	public int getSeriesCount()
	{
		return series.size();
	}

	private Series getSeries(int index) throws F1Exception
	{
		if (index < 0 || index >= series.size())
			throw new F1Exception((short) 35);
		return series.get(index);
	}

	/**
	 * Scatter (8) and bubble (9) series have categories of their own: their x values.
	 */
	public boolean hasSeriesCategories()
	{
		return book.groupInfo.chartType == Constants.TYPE_SCATTER || hasBubbleSizes();
	}

	public boolean hasBubbleSizes()
	{
		return book.groupInfo.chartType == Constants.TYPE_BUBBLE;
	}

	public String getSeriesName(int index) throws F1Exception
	{
		return getSeries(index).name;
	}

	public String getSeriesValues(int index) throws F1Exception
	{
		return getSeries(index).values;
	}

	public String getSeriesCategories(int index) throws F1Exception
	{
		return xValues(getSeries(index));
	}

	public String getSeriesBubbleSizes(int index) throws F1Exception
	{
		return getSeries(index).bubbleSizes;
	}

	public String getCategories()
	{
		return categories;
	}

	public void setSeriesName(int index, String text) throws F1Exception
	{
		getSeries(index).name = text;
		changed(true);
	}

	public void setSeriesValues(int index, String text) throws F1Exception
	{
		getSeries(index).values = checkRange(text);
		changed(true);
	}

	public void setSeriesCategories(int index, String text) throws F1Exception
	{
		getSeries(index).categories = checkRange(text);
		changed(true);
	}

	public void setSeriesBubbleSizes(int index, String text) throws F1Exception
	{
		getSeries(index).bubbleSizes = checkRange(text);
		changed(true);
	}

	public void setCategories(String text) throws F1Exception
	{
		categories = checkRange(text);
		changed(true);
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String text)
	{
		title = text;
		changed(false);
	}

	/**
	 * The title of axis index of a type (0 category, 1 value).
	 */
	public String getText(short type, int index) throws F1Exception
	{
		String text = texts.get(textKey(type, index));
		return text == null ? "" : text;
	}

	public void setText(short type, int index, String text) throws F1Exception
	{
		texts.put(textKey(type, index), text);
		changed(false);
	}

	private int textKey(short type, int index) throws F1Exception
	{
		if (type < 0 || type > 1 || index < 0)
			throw new F1Exception((short) 35);
		return index * 2 + type;
	}

	/**
	 * After an edit the chart reads its ranges again while autoUpdate is on. An edit of single
	 * series leaves no data range.
	 */
	private void changed(boolean perSeries)
	{
		if (perSeries)
			dataRange = null;
		if (autoUpdate)
			refresh();
	}

	// Ranges

	/**
	 * An empty text, or the text of a valid range in its normal form.
	 */
	private String checkRange(String text) throws F1Exception
	{
		if (text == null || text.trim().length() == 0)
			return "";
		Range range = parseRange(text);
		return text(range.sheet, range.row1, range.col1, range.row2, range.col2);
	}

	/**
	 * Reads [sheet!]cell[:cell], where a sheet name may be quoted and cells are as A1 or $A$1, or
	 * a name set by setNamedValue. Without a sheet the range is on this chart's sheet.
	 */
	Range parseRange(String text) throws F1Exception
	{
		text = text.trim();
		if (names.containsKey(text))
			text = names.get(text);
		Range range = new Range();
		range.sheet = sheet;
		int bang = text.lastIndexOf('!');
		if (bang >= 0)
		{
			String name = text.substring(0, bang).replaceAll("^'|'$", "");
			range.sheet = null;
			for (SheetImpl each : sheet.book.sheets)
				if (each.getName().equalsIgnoreCase(name))
					range.sheet = each;
			if (range.sheet == null)
				throw new F1Exception((short) 35);
		}
		String[] cells = text.substring(bang + 1).replace("$", "").toUpperCase().split(":", -1);
		if (cells.length > 2)
			throw new F1Exception((short) 35);
		int[] a = parseCell(cells[0]), b = parseCell(cells[cells.length - 1]);
		range.setAll(a[0], a[1], b[0], b[1]);
		range.normalize();
		return range;
	}

	private static int[] parseCell(String cell) throws F1Exception
	{
		int at = 0, col = 0;
		while (at < cell.length() && cell.charAt(at) >= 'A' && cell.charAt(at) <= 'Z')
			col = col * 26 + cell.charAt(at++) - 'A' + 1;
		if (at == 0 || at > 3 || at == cell.length() || !cell.substring(at).matches("[0-9]{1,7}"))
			throw new F1Exception((short) 35);
		int row = Integer.parseInt(cell.substring(at));
		if (row == 0)
			throw new F1Exception((short) 35);
		return new int[] {row - 1, col - 1};
	}

	private static String text(SheetImpl on, int row1, int col1, int row2, int col2)
	{
		String name = on.getName();
		String first = cellText(row1, col1);
		return (name.matches("\\w+") ? name : "'" + name + "'") + "!" + first +
				(row1 == row2 && col1 == col2 ? "" : ":" + cellText(row2, col2));
	}

	/**
	 * The A1 text of a cell.
	 */
	public static String cellText(int row, int col)
	{
		String letters = "";
		for (col++; col > 0; col = (col - 1) / 26)
			letters = (char) ('A' + (col - 1) % 26) + letters;
		return letters + (row + 1);
	}

	private static CellValue cellValue(SheetImpl on, int row, int col)
	{
		CellEntry cell = on.getCell(row, col);
		if (cell == null)
			return new CellValue((short) 0, 0, null);
		return cell.kind == 1 ? new CellValue((short) 1, cell.value, null) : new CellValue((short) 2, 0, cell.text);
	}

	/**
	 * The value at index point of the range text, row by row; null past its end. Without a range,
	 * numbered parts give the point's number from 1 and others nothing.
	 */
	private CellValue pointValue(String text, int point, boolean numbered)
	{
		Range range = null;
		try
		{
			range = text.length() == 0 ? null : parseRange(text);
		}
		catch (F1Exception e)
		{
		}
		if (range == null)
			return numbered ? new CellValue((short) 1, point + 1, null) : null;
		int width = range.getWidth();
		if (point >= width * range.getHeight())
			return null;
		return cellValue(range.sheet, range.row1 + point / width, range.col1 + point % width);
	}

	private int pointCount(String text)
	{
		try
		{
			Range range = text.length() == 0 ? null : parseRange(text);
			return range == null ? 0 : range.getWidth() * range.getHeight();
		}
		catch (F1Exception e)
		{
			return 0;
		}
	}

	// ChartDocument

	public void getLock()
	{
		lock.lock();
	}

	public void releaseLock()
	{
		lock.unlock();
	}

	public SeriesList getSeriesInfo()
	{
		return book.seriesList;
	}

	// ChartModel

	public PageSetup getPageSetup()
	{
		return pageSetup;
	}

	public Rect getChartBounds()
	{
		return bounds;
	}

	public boolean isAutomaticLayout()
	{
		return automaticLayout;
	}

	public HeaderModel getHeaderModel()
	{
		return book.header;
	}

	public ChartGroup getLegendModel()
	{
		return book.formatOwner;
	}

	/**
	 * The chart area's format: the default format that every part takes its font from.
	 */
	public Format getChartFormat()
	{
		return book.defaultFormat.createFormat();
	}

	public void setChartFormat(Format format) throws F1Exception
	{
		book.defaultFormat.applyFormat(format);
	}

	public void refresh()
	{
		book.refresh();
	}

	// ChartDataModel

	/**
	 * Defines a name for a range text; range texts may then give the name.
	 */
	public void setNamedValue(String name, String value) throws F1Exception
	{
		names.put(name, checkRange(value));
		changed(false);
	}

	public void selectIndex(int index) throws F1Exception
	{
		getSeries(index);
		selectedSeries = index;
	}

	public void setAutoUpdate(boolean autoUpdate)
	{
		this.autoUpdate = autoUpdate;
	}

	/**
	 * The first value of a type in the selected series from point beginIndex on, or null.
	 */
	public CellValue findValue(short type, int beginIndex)
	{
		for (int point = beginIndex; point < getCount(); point++)
		{
			CellValue value = getItemAt(selectedSeries, point, 0);
			if (value != null && value.type == type)
				return value;
		}
		return null;
	}

	/**
	 * The series name: the first cell of its range, or the text itself.
	 */
	public CellValue getNameValue(int index)
	{
		String name = series.get(index).name;
		try
		{
			Range range = parseRange(name);
			return cellValue(range.sheet, range.row1, range.col1);
		}
		catch (F1Exception e)
		{
			return new CellValue((short) 2, 0, name);
		}
	}

	/**
	 * The number of values a point of the series has: 2 for scatter, 3 for bubble charts, else 1.
	 */
	public int getValueCount(int index)
	{
		return hasBubbleSizes() ? 3 : hasSeriesCategories() ? 2 : 1;
	}

	/**
	 * Slot 0 is the point's value, 1 its category (x value), 2 its bubble size. An x value that
	 * is text counts the points, as no x values do; with no sizes the bubbles have one size.
	 */
	public CellValue getItemAt(int seriesIndex, int pointIndex, int valueIndex)
	{
		Series part = series.get(seriesIndex);
		if (valueIndex == 2 && part.bubbleSizes.length() == 0)
			return new CellValue((short) 1, 1, null);
		CellValue value = pointValue(valueIndex == 0 ? part.values : valueIndex == 2 ? part.bubbleSizes : xValues(part),
				pointIndex, valueIndex == 1);
		return valueIndex == 1 && value != null && value.type == 2 ? new CellValue((short) 1, pointIndex + 1, null) : value;
	}

	/**
	 * The categories, which are the x values of a scatter or bubble series that has none of its
	 * own.
	 */
	private String xValues(Series part)
	{
		return hasSeriesCategories() && part.categories.length() > 0 ? part.categories : categories;
	}

	public FontInfo getDefaultFont()
	{
		return defaultFont;
	}

	public ValueFormat getDefaultValueFormat()
	{
		try
		{
			if (generalFormat == null)
				generalFormat = new ValueFormat(getGroup(), "General");
		}
		catch (F1Exception e)
		{
			throw new IllegalStateException(e);
		}
		return generalFormat;
	}

	public FontInfo resolveFont(FontInfo font) throws F1Exception
	{
		return lookupFont(font);
	}

	public Group getGroup()
	{
		return sheet.getBook().getGroup();
	}

	public FormatSettings getFormatSettings()
	{
		return formatSettings;
	}

	/**
	 * The point count: that of the longest values range.
	 */
	public int getCount()
	{
		int count = 0;
		for (Series part : series)
			count = Math.max(count, pointCount(part.values));
		return count;
	}

	public CellValue getLabel(int labelIndex)
	{
		String text = hasSeriesCategories() && series.size() > 0 ? series.get(0).categories : categories;
		return pointValue(text, labelIndex, true);
	}

	/**
	 * The values range text of the series.
	 */
	public CellValue getValuesRange(int seriesIndex)
	{
		return new CellValue((short) 2, 0, series.get(seriesIndex).values);
	}

	/**
	 * The chart title.
	 */
	public CellValue getTitleValue()
	{
		return new CellValue((short) 2, 0, title);
	}

	/**
	 * 1 when the series are in rows, 0 in columns.
	 */
	public int getDirection(boolean format)
	{
		return seriesInRows ? 1 : 0;
	}

	/**
	 * The text of a point of the selected series: its value, or with daxis its x value.
	 */
	public String formatValue(int cellIndex, boolean daxis) throws F1Exception
	{
		getSeries(selectedSeries);
		return book.formatValue(getItemAt(selectedSeries, cellIndex, daxis ? 1 : 0), null,
				book.getScratchBuffer()).toString();
	}

	public String formatLabel(int cellIndex, boolean daxis) throws F1Exception
	{
		return book.formatValue(getLabel(cellIndex), null, book.getScratchBuffer()).toString();
	}

	public ValueFormat resolveValueFormat(ValueFormat format) throws F1Exception
	{
		return lookupValueFormat(format);
	}

	/**
	 * The axis titles of a type (0 category, 1 value) by axis index.
	 */
	public String[] getLocaleStrings(int type, BasicLocaleInfo locale)
	{
		ArrayList<String> found = new ArrayList<>();
		for (int index = 0; texts.containsKey(index * 2 + type); index++)
			found.add(texts.get(index * 2 + type));
		return found.toArray(new String[0]);
	}

	public boolean isEditable()
	{
		return !isReadOnly();
	}

	/**
	 * The chart's shared instance of a font: an equal one already in use, or the font itself.
	 */
	public FontInfo lookupFont(FontInfo font)
	{
		if (font == null)
			return null;
		for (FontInfo shared : fonts)
			if (shared.isSameAs(font))
				font = shared;
		if (!fonts.contains(font))
			fonts.add(font);
		font.users++;
		return font;
	}

	/**
	 * Value formats are shared as they are.
	 */
	public ValueFormat lookupValueFormat(ValueFormat format)
	{
		return format;
	}

	public void recalculate() throws F1Exception
	{
		refresh();
	}

	/**
	 * Gives the series at index scope the parts of source that are not null, and its name too with
	 * all.
	 */
	public void applySeries(SeriesSource source, int scope, boolean all) throws F1Exception
	{
		applyTo(getSeries(scope), source, all);
		changed(true);
	}

	private void applyTo(Series part, SeriesSource source, boolean all) throws F1Exception
	{
		if (all && source.getName() != null)
			part.name = source.getName();
		if (source.getValues() != null)
			part.values = checkRange(source.getValues());
		if (source.getCategories() != null)
			part.categories = checkRange(source.getCategories());
		if (source.getBubbleSizes() != null)
			part.bubbleSizes = checkRange(source.getBubbleSizes());
	}

	/**
	 * Shows or hides every series.
	 */
	public void setVisible(boolean visible) throws F1Exception
	{
		for (int index = 0; index < book.seriesList.getCount(); index++)
			book.seriesList.get(index).enabled = visible;
		book.markDirty(1536);
	}

	// ChartModel: the selected part and its format

	public void setAutomaticLayout(boolean automatic)
	{
		automaticLayout = automatic;
		book.markLayoutDirty(1536);
	}

	public Selection getSelection()
	{
		return selection;
	}

	public void setSelection(Selection selection)
	{
		this.selection = selection;
		short type = selection.getType();
		if (type == 9)
			selectedSeries = selection.getIndex();
		else if (type == 10 || type == 11 || type == 12 || type == 19)
			selectedSeries = selection.getTrendLineSeriesIndex();
	}

	public int getSelectedSeries()
	{
		return selectedSeries;
	}

	public void deleteSelection()
	{
		if (selection.getType() == 19)
			removeTrendLine(selection.getIndex());
		else if (selection.getType() == 22)
		{
			((AbstractSeriesFormat) book.formatOwner.activeItems.elements[selection.getIndex()]).removeFromLegend();
			book.markLayoutDirty(1536);
		}
	}

	private ChartSeries selectedSeries()
	{
		return book.seriesList.get(selectedSeries);
	}

	/**
	 * The format object of the selected part, for the parts other than series and points.
	 */
	private FillableFormat selectedPart()
	{
		int index = selection.getIndex();
		switch (selection.getType())
		{
		case 1:
			return book.defaultFormat;
		case 2:
			return book.header;
		case 3:
			return book.plotFormat;
		case 4:
			return book.formatOwner;
		case 5:
			return (ChartAxis) book.axes.elements[index];
		case 7:
		case 8:
			return ((ChartAxis) book.axes.elements[index]).title;
		case 10:
			return selectedSeries().labelFormat;
		case 12:
			return selectedSeries().getPoint(index).labelFormat;
		case 19:
			return (TrendLine) selectedSeries().trendLines.elements[index];
		case 22:
			return (FillableFormat) book.formatOwner.activeItems.elements[index];
		}
		return null;
	}

	public Format getSelectionFormat()
	{
		if (selection.getType() == 9)
			return selectedSeries().getSeriesFormat();
		if (selection.getType() == 11)
			return selectedSeries().getPoint(selection.getIndex()).createFormat();
		FillableFormat part = selectedPart();
		return part == null ? null : part.createFormat();
	}

	public void setSelectionFormat(Format format) throws F1Exception
	{
		if (selection.getType() == 9)
			selectedSeries().setSeriesFormat(format);
		else if (selection.getType() == 11)
			selectedSeries().getPoint(selection.getIndex()).readFormat(format);
		else if (selectedPart() != null)
			selectedPart().applyFormat(format);
		// the labels of a series are those of its points
		for (int point = 0; selection.getType() == 10 && point < selectedSeries().getPoints().count; point++)
			selectedSeries().getPoint(point).labelFormat.applyFormat(format);
		book.markLayoutDirty(1536);
	}

	public Format getPlotFormat()
	{
		return book.plotFormat.createFormat();
	}

	public StateData getPlotState()
	{
		return book.plotFormat.textFormat;
	}

	public void setPlotFormat(Format format) throws F1Exception
	{
		book.plotFormat.applyFormat(format);
		book.markDirty(1536);
	}

	public Format getLegendFormat()
	{
		return book.formatOwner.createFormat();
	}

	public void setLegendFormat(Format format) throws F1Exception
	{
		book.formatOwner.applyFormat(format);
		book.markLayoutDirty(1536);
	}

	public void resetFormats()
	{
		book.resetFormats();
	}

	/**
	 * The edit keeps a copy of the chart's settings and formats, which undo and redo put back.
	 */
	public ChartEdit createEdit(String name) throws F1Exception
	{
		return new ChartEdit(this, name);
	}

	public void storeState(Hashtable<Object, Object> state)
	{
		ChartBook copy = new ChartBook(this);
		try
		{
			copy.copyFrom(book);
		}
		catch (F1Exception e)
		{
			throw new IllegalStateException(e);
		}
		state.put(book, copy);
	}

	public void restoreState(Hashtable<?, ?> state)
	{
		try
		{
			if (state.get(book) != null)
				book.copyFrom((ChartBook) state.get(book));
		}
		catch (F1Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	public DataSource getDataSource()
	{
		return this;
	}

	// ChartModel: chart type and view

	public int getDataPointCount()
	{
		return getCount();
	}

	public short getChartType()
	{
		return book.groupInfo.chartType;
	}

	public void setChartType(short type)
	{
		book.formatOwner.setChartType(type);
	}

	public boolean isAxisChart()
	{
		return getChartType() != Constants.TYPE_PIE && getChartType() != Constants.TYPE_DOUGHNUT;
	}

	public boolean hasBubbleSeries()
	{
		return getChartType() == Constants.TYPE_BUBBLE;
	}

	public boolean canInterpolate()
	{
		short type = getChartType();
		return type == Constants.TYPE_AREA || type == Constants.TYPE_LINE || type == Constants.TYPE_STEP || type == Constants.TYPE_SCATTER;
	}

	public short getPlotEmptyValuesType()
	{
		return (short) book.groupInfo.valueMode;
	}

	public void setPlotEmptyValuesType(short type)
	{
		book.groupInfo.valueMode = type;
		book.refresh();
	}

	public short getChartView()
	{
		return (short) (book.groupInfo.percent ? 2 : book.groupInfo.stacked ? 1 : 0);
	}

	public void setChartView(short view)
	{
		book.groupInfo.stacked = view > 0;
		book.groupInfo.percent = view == 2;
		book.refresh();
	}

	public boolean isVaryColors()
	{
		return book.groupInfo.varyColors;
	}

	public void setVaryColors(boolean vary)
	{
		book.groupInfo.varyColors = vary;
		book.refresh();
	}

	public int getExplosion()
	{
		return book.groupInfo.explosion;
	}

	public void setExplosion(int percent)
	{
		book.groupInfo.explosion = percent;
		book.markDirty(1536);
	}

	public boolean hasExplodedSlices()
	{
		return getExplosion() > 0;
	}

	public void unexplode()
	{
		setExplosion(0);
	}

	// ChartModel: legend

	public boolean isLegendVisible()
	{
		return book.formatOwner.isEnabled();
	}

	public void setLegendVisible(boolean visible)
	{
		book.formatOwner.setVisible(visible);
	}

	public short getLegendPlacement()
	{
		return (short) book.formatOwner.legend.position;
	}

	public void setLegendPlacement(short placement)
	{
		book.formatOwner.legend.position = placement;
		book.markLayoutDirty(1536);
	}

	// ChartModel: axes

	/**
	 * The x axis of x-y charts may be logarithmic.
	 */
	public boolean supportsLogScale()
	{
		return getChartType() == Constants.TYPE_SCATTER || getChartType() == Constants.TYPE_BUBBLE;
	}

	public int getYAxisCount()
	{
		return book.axes.count - 1;
	}

	public void setYAxisCount(int count) throws F1Exception
	{
		if (count < 1)
			throw new F1Exception((short) 2);
		for (int index = book.axes.count; index <= count; index++)
			book.axes.add(new ChartAxis(book, (short) 1));
		book.axes.setSize(count + 1, true);
		book.markLayoutDirty(1536);
	}

	public ChartAxis getAxis(short type, int index)
	{
		return book.getAxis(type, index);
	}

	public boolean isAxisVisible(short type, int index)
	{
		return book.getAxis(type, index).visible;
	}

	public void setAxisVisible(short type, int index, boolean visible)
	{
		book.getAxis(type, index).visible = visible;
		book.markLayoutDirty(1536);
	}

	public boolean isMajorGridVisible(short type, int index)
	{
		return book.getAxis(type, index).majorGrid;
	}

	public void setMajorGridVisible(short type, int index, boolean visible)
	{
		book.getAxis(type, index).majorGrid = visible;
		book.markDirty(1536);
	}

	public boolean isMinorGridVisible(short type, int index)
	{
		return book.getAxis(type, index).minorGrid;
	}

	public void setMinorGridVisible(short type, int index, boolean visible)
	{
		book.getAxis(type, index).minorGrid = visible;
		book.markDirty(1536);
	}

	/**
	 * The category axis of an x-y chart is a value axis unless it is logarithmic.
	 */
	public short getAxisScaleType(short type, int index)
	{
		short scaleType = book.getAxis(type, index).scaleType;
		return scaleType == 0 && supportsLogScale() ? 1 : scaleType;
	}

	public void setAxisScaleType(short type, int index, short scaleType)
	{
		book.getAxis(type, index).scaleType = scaleType;
		book.markLayoutDirty(1536);
	}

	private ChartAxis selectedAxis()
	{
		return (ChartAxis) book.axes.elements[selection.getIndex()];
	}

	public short getAxisScaleType()
	{
		int index = selection.getIndex();
		return getAxisScaleType((short) (index == 0 ? 0 : 1), Math.max(0, index - 1));
	}

	public double getScaleValue(int part)
	{
		return selectedAxis().scale[part];
	}

	public void setScaleValue(int part, double value)
	{
		selectedAxis().scale[part] = value;
		book.markLayoutDirty(1536);
	}

	// ChartModel: trend lines of the selected series

	public boolean supportsTrendLines()
	{
		return isAxisChart() && !book.groupInfo.stacked;
	}

	public int addTrendLine(int series)
	{
		ChartSeries target = book.seriesList.get(series);
		target.trendLines.add(new TrendLine(book));
		book.markDirty(1536);
		return target.trendLines.count - 1;
	}

	public void removeTrendLine(int index)
	{
		selectedSeries().trendLines.remove(index);
		book.markDirty(1536);
	}

	private TrendLine selectedTrendLine()
	{
		return (TrendLine) selectedSeries().trendLines.elements[selection.getIndex()];
	}

	public short getTrendLineType()
	{
		return selectedTrendLine().type;
	}

	public void setTrendLineType(short type)
	{
		selectedTrendLine().type = type;
		book.markDirty(1536);
	}

	public int getTrendLinePeriod()
	{
		return selectedTrendLine().period;
	}

	public void setTrendLinePeriod(int period)
	{
		selectedTrendLine().period = period;
		book.markDirty(1536);
	}
}
