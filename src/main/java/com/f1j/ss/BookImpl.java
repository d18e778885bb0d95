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
	 * Inserts count new worksheets at index, each with a name no other sheet has.
	 */
	public void insertSheets(int index, int count)
	{
		for (int i = 0; i < count; i++)
		{
			SheetImpl sheet = new SheetImpl(this);
			sheets.add(index, sheet);
			sheet.name = sheet.suggestSheetName(false);
		}
	}

	public void deleteSheets(int index, int count)
	{
		sheets.subList(index, index + count).clear();
	}

	public SourceCollection getDataSourceCollection()
	{
		return dataSources;
	}
}
