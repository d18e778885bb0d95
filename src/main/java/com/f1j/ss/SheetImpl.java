package com.f1j.ss;

import com.f1j.data.DataRangeCollection;
import com.f1j.util.F1Exception;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A worksheet: its cells with their formats, its rows and columns, merged areas, protection,
 * graphic objects, print settings and the layout of its pages. Rows and columns share the
 * sheet's default format, which locks the cells.
 */
public class SheetImpl implements Sheet
{
	BookImpl					book;
	HashMap<Long, CellEntry>	cells = new HashMap<>();
	RangeRef					activeRange = new RangeRef();
	CellFormat					defaultFormat = new CellFormat();
	RowColInfo					rowInfo = new RowColInfo(0, 1073741823, defaultFormat);
	RowColInfo					colInfo = new RowColInfo(0, 32767, defaultFormat);
	ArrayList<CellRegion>		merged = new ArrayList<>();
	ArrayList<GRObject>			objects = new ArrayList<>();
	boolean						enableProtection;
	Protection					sheetProtection = new Protection();
	Protection					bookProtection;
	Layout						layout = new Layout();
	PrintSettings				printSettings;
	String						name;
	DataRangeCollection			dataRanges = new DataRangeCollection();
	short						sheetType;
	ViewInfo					viewInfo = new ViewInfo();

	SheetImpl(BookImpl book)
	{
		this.book = book;
		name = "Sheet" + (book.sheets.size() + 1);
		bookProtection = book.protection;
		printSettings = new PrintSettings(this);
		printSettings.loadLocale(book.getGroup().getExtendedLocaleInfo());
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Sheets are never hidden here.
	 */
	public int getHiddenState()
	{
		return 0;
	}

	public int getSheetType()
	{
		return sheetType;
	}

	public void setSheetType(short type)
	{
		sheetType = type;
	}

	public boolean isChartSheet()
	{
		return sheetType == 1;
	}

	public int getSheetNumber()
	{
		return book.sheets.indexOf(this);
	}

	public String suggestSheetName(boolean chart)
	{
		for (int n = 1;; n++)
		{
			String name = (chart ? "Chart" : "Sheet") + n;
			boolean used = false;
			for (SheetImpl sheet : book.sheets)
				used |= sheet != this && name.equalsIgnoreCase(sheet.name);
			if (!used)
				return name;
		}
	}

	public ViewInfo getViewInfo()
	{
		return viewInfo;
	}

	/**
	 * Adds a graphic object of a type (5 = chart) between two corners.
	 */
	public GRObject addGRObject(short type, int x1, int y1, int x2, int y2) throws F1Exception
	{
		if (type != 5)
			throw new F1Exception((short) 35);
		GRObject object = new GRChart(this, new GRObjectPos(x1, y1, x2, y2));
		objects.add(object);
		return object;
	}

	public List<GRObject> getObjects()
	{
		return objects;
	}

	public void removeGRObject(GRObject object)
	{
		objects.remove(object);
	}

	public Book getBook()
	{
		return book;
	}

	public PrintSettings getPrintSettings()
	{
		return printSettings;
	}

	public boolean isEnableProtection()
	{
		return enableProtection;
	}

	public void setEnableProtection(boolean enable)
	{
		enableProtection = enable;
	}

	public RangeRef getActiveRange()
	{
		return activeRange;
	}

	public RowColInfo getRowInfo(int row)
	{
		return rowInfo;
	}

	public RowColInfo getColInfo(int col)
	{
		return colInfo;
	}

	public CellEntry getCell(int row, int col)
	{
		return cells.get(((long) row << 16) | col);
	}

	/**
	 * Gives the cell a record of the given kind, formatted as the cell was, and widens the active
	 * range over it.
	 */
	CellEntry addCell(int row, int col, int kind)
	{
		CellEntry cell = new CellEntry();
		cell.kind = kind;
		cell.format = getFormat(row, col, 2);
		cells.put(((long) row << 16) | col, cell);
		activeRange.row2 = Math.max(activeRange.row2, row);
		activeRange.col2 = Math.max(activeRange.col2, col);
		return cell;
	}

	/**
	 * Sets the cell to a number (kind 1) or a text (kind 2); null empties it.
	 */
	public void setCellValue(int row, int col, Object value)
	{
		if (value == null)
		{
			cells.remove(((long) row << 16) | col);
			return;
		}
		CellEntry cell = addCell(row, col, value instanceof Number ? 1 : 2);
		if (value instanceof Number)
			cell.value = ((Number) value).doubleValue();
		else
			cell.text = value.toString();
	}

	public DataRangeCollection getDataRangeCollection()
	{
		return dataRanges;
	}

	/**
	 * The cell's own format, or for a cell without a record its row's. The level is not used: rows
	 * and columns share one format.
	 */
	CellFormat getFormat(int row, int col, int level)
	{
		CellEntry cell = getCell(row, col);
		return cell != null ? cell.format : getRowInfo(row).format;
	}

	public int getMergedCount()
	{
		return merged.size();
	}

	public CellRegion getMergedRegion(int index)
	{
		return merged.get(index);
	}

	/**
	 * Returns the merged area that holds the cell, or null.
	 */
	public CellRegion getMergedArea(int row, int col)
	{
		for (CellRegion area : merged)
			if (area.containsCell(row, col))
				return area;
		return null;
	}

	/**
	 * Lays the pages out again from the print breaks and the active range. The flags tell whether
	 * row heights, column widths or objects changed; the pages do not depend on them yet.
	 */
	void recalcLayout(boolean rows, boolean cols, boolean objects)
	{
		layout.rowPages = Layout.pageEnds(printSettings.getRowBreaks(), activeRange.row2);
		layout.colPages = Layout.pageEnds(printSettings.getColBreaks(), activeRange.col2);
		layout.setValid(true);
	}
}
