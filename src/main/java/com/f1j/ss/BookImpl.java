package com.f1j.ss;

import com.f1j.paint.ColorPalette;
import com.f1j.data.source.SourceCollection;
import com.f1j.util.Group;

import java.util.ArrayList;

/**
 * The workbook model. A new book has one sheet. Its protection guards all its sheets.
 */
public class BookImpl implements Book
{
	Group					group;
	ArrayList<SheetImpl>	sheets = new ArrayList<>();
	Protection				protection = new Protection();
	ColorPalette			palette = new ColorPalette();
	SourceCollection		dataSources = new SourceCollection();

	public BookImpl(Group group)
	{
		this.group = group;
		sheets.add(new SheetImpl(this));
	}

	public Group getGroup()
	{
		return group;
	}

	public int getSheetCount()
	{
		return sheets.size();
	}

	public Sheet getSheet(int index)
	{
		return sheets.get(index);
	}

	/**
	 * Inserts a new sheet at the index and returns it.
	 */
	public Sheet insertSheet(int index)
	{
		SheetImpl sheet = new SheetImpl(this);
		sheets.add(index, sheet);
		return sheet;
	}

	public SourceCollection getDataSourceCollection()
	{
		return dataSources;
	}
}
