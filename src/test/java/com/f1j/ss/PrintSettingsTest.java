/*
 * Checks a sheet's print settings. The row and column break lists stay sorted without duplicates
 * and lay the sheet's pages out again whenever they change, the defaults match what loadLocale
 * sets, and copyFrom carries page settings and breaks over. The three fields are built anew for
 * each test and share one book, so the extra SheetImpl made in two tests belongs to that same
 * book.
 */
package com.f1j.ss;

import static org.junit.jupiter.api.Assertions.*;

import com.f1j.util.BasicLocaleInfo;
import com.f1j.util.Group;
import org.junit.jupiter.api.Test;

class PrintSettingsTest
{
	BookImpl		book = new BookImpl(new Group());
	SheetImpl		sheet = book.sheets.get(0);
	PrintSettings	ps = sheet.printSettings;

	@Test
	void breakListStaysSortedAndLaysTheSheetOut()
	{
		// The cell at row 9, column 4 is the last used one, which is why each page list ends with
		// 9 for rows and 4 for columns.
		sheet.addCell(9, 4, 0);
		BreakList rows = ps.getRowBreaks();
		rows.insertValue(5);
		rows.insertValue(2);
		rows.insertValue(7);
		// Marking the layout stale first shows that even a duplicate insert, which leaves the list
		// as it was, lays the sheet out again.
		sheet.layout.setValid(false);
		rows.insertValue(5);
		assertTrue(sheet.layout.valid);
		assertArrayEquals(new int[] { 2, 5, 7 }, java.util.Arrays.copyOf(rows.values, rows.count));
		assertArrayEquals(new int[] { 2, 5, 7, 9 }, sheet.layout.rowPages);
		assertEquals(5, rows.findAtOrAfter(3));
		assertEquals(-1, rows.findAtOrAfter(8));

		rows.removeValue(5);
		assertArrayEquals(new int[] { 2, 7, 9 }, sheet.layout.rowPages);
		ps.getColBreaks().insertValue(1);
		assertArrayEquals(new int[] { 1, 4 }, sheet.layout.colPages);

		BreakList copy = new SheetImpl(book).printSettings.getRowBreaks();
		sheet.layout.setValid(false);
		copy.copyFrom(rows);
		// After rows is cleared, copy still finds 7, and the sheet's row pages shrink to the last
		// row alone, so clear lays the sheet out too.
		rows.clear();
		assertEquals(7, copy.findAtOrAfter(3));
		assertNull(rows.values);
		assertArrayEquals(new int[] { 9 }, sheet.layout.rowPages);
	}

	@Test
	void loadLocaleSetsTheDefaults()
	{
		assertEquals("&A", ps.getHeader());
		assertEquals("Page &P", ps.getFooter());
		assertTrue(ps.isScaleToFit());
		assertFalse(ps.isPrintGridlines() || ps.isPrintHeadings());
		assertEquals(0.75, ps.leftMargin);
		assertEquals(1.0, ps.topMargin);
		assertEquals(0.5, ps.footerMargin);
		assertEquals(100, ps.scale);
		assertEquals(1, ps.paperSize);
		assertTrue(ps.autoPageNumbering);

		ps.getRowBreaks().insertValue(3);
		ps.setHeader("x");
		// loadLocale resets the header set just before and drops the row break, as well as setting
		// the locale's paper size.
		ps.loadLocale(new BasicLocaleInfo(0x407));
		assertEquals(9, ps.paperSize);
		assertEquals("&A", ps.getHeader());
		assertEquals(-1, ps.getRowBreaks().findAtOrAfter(0));
	}

	@Test
	void copyFromTakesPageSettingsAndBreaks()
	{
		PrintSettings other = new SheetImpl(book).printSettings;
		other.landscape = true;
		other.leftMargin = 2;
		other.setPrintGridlines(true);
		other.setFooter(null);
		other.getColBreaks().insertValue(4);
		ps.copyFrom(other);
		assertTrue(ps.landscape && ps.isPrintGridlines());
		assertEquals(2.0, ps.leftMargin);
		assertNull(ps.getFooter());
		assertEquals(4, ps.getColBreaks().findAtOrAfter(0));
	}
}
