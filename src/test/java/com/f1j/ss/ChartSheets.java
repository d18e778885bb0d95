package com.f1j.ss;

import com.f1j.chart.ChartBook;
import com.f1j.util.F1Exception;
import com.f1j.util.Group;

/**
 * A sheet with a small table and a chart over it:
 * A1 empty, B1 "North", C1 "South", D1 "X"; A2:A5 Q1..Q4; B2:B5 10, 12.5, 20, 7.5 (sum 50);
 * C2:C5 5, -3, 8, 2; D2:D5 1, 2, 3, 4. The chart's data range is Sheet1!A1:C5 in columns.
 */
public class ChartSheets
{
	public static GRChart chart() throws F1Exception
	{
		return chart(new BookImpl(new Group()).getSheet(0));
	}

	public static GRChart chart(Sheet on) throws F1Exception
	{
		SheetImpl sheet = (SheetImpl) on;
		String[] heads = {"North", "South", "X"};
		double[][] numbers = {{10, 12.5, 20, 7.5}, {5, -3, 8, 2}, {1, 2, 3, 4}};
		for (int col = 1; col <= 3; col++)
		{
			sheet.setCellValue(0, col, heads[col - 1]);
			for (int row = 1; row <= 4; row++)
				sheet.setCellValue(row, col, numbers[col - 1][row - 1]);
		}
		for (int row = 1; row <= 4; row++)
			sheet.setCellValue(row, 0, "Q" + row);
		GRChart chart = (GRChart) sheet.addGRObject((short) 5, 10, 20, 410, 320);
		chart.setDataRange("Sheet1!A1:C5", false, false);
		return chart;
	}

	public static java.util.List<GRObject> objects(Sheet sheet)
	{
		return ((SheetImpl) sheet).objects;
	}

	public static ChartBook book(GRChart chart)
	{
		return chart.book;
	}
}
