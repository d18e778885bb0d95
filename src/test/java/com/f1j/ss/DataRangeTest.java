/*
 * Tests data ranges that place the result of a database query on a sheet. Each test uses an
 * in-memory H2 table of two people, which stays alive between connections, and a Source registered
 * with the book. place adds a query to the source and a range anchored at row 1, column 2 of the
 * first sheet. Refreshing the book's source collection, or one query, writes the columns' names
 * and then the rows, and clears cells that the result no longer covers.
 */
package com.f1j.ss;

import static org.junit.jupiter.api.Assertions.*;

import com.f1j.data.DataRangeImpl;
import com.f1j.data.query.DataQuery;
import com.f1j.data.source.Source;
import com.f1j.util.Group;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

class DataRangeTest
{
	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database open after each connection closes, so the
	 * table persists between sql calls and refreshes.
	 */
	static final String	URL = "jdbc:h2:mem:ranges;DB_CLOSE_DELAY=-1";
	BookImpl			book = new BookImpl(new Group());
	SheetImpl			sheet = book.sheets.get(0);
	Source				source = new Source("org.h2.Driver", URL, "sa", "");

	@BeforeEach
	void createTable() throws Exception
	{
		// Dropping first resets the shared database, because it outlives each test.
		sql("DROP TABLE IF EXISTS PEOPLE");
		sql("CREATE TABLE PEOPLE (NAME VARCHAR(20), AGE INT)");
		sql("INSERT INTO PEOPLE VALUES (?, ?)", "Ann", 30);
		sql("INSERT INTO PEOPLE VALUES (?, ?)", "Bob", 40);
		book.getDataSourceCollection().add(source);
	}

	void sql(String text, Object... values) throws Exception
	{
		// Opens a new connection per statement and binds the values to the parameters in order,
		// starting from 1.
		try (Connection c = DriverManager.getConnection(URL, "sa", ""); PreparedStatement s = c.prepareStatement(text))
		{
			for (int i = 0; i < values.length; i++)
				s.setObject(i + 1, values[i]);
			s.execute();
		}
	}

	DataRangeImpl place(String text)
	{
		DataQuery query = new DataQuery(source, text);
		source.getQueryCollection().add(query);
		// The range's top left cell is row 1, column 2 (zero-based), which is where the header row
		// appears.
		DataRangeImpl range = new DataRangeImpl(query, sheet, 1, 2);
		sheet.getDataRangeCollection().add(range);
		return range;
	}

	@Test
	void queryIsPlacedOnTheSheetAndRefreshShowsTheTableAsItIsNow() throws Exception
	{
		DataRangeImpl range = place("SELECT NAME, AGE FROM PEOPLE ORDER BY AGE");
		book.getDataSourceCollection().refresh();
		assertEquals("NAME", sheet.getCell(1, 2).text);
		assertEquals("AGE", sheet.getCell(1, 3).text);
		assertEquals("Ann", sheet.getCell(2, 2).text);
		// The AGE cell of the second data row (Bob) has kind 1 and value 40.
		assertEquals(1, sheet.getCell(3, 3).kind);
		assertEquals(40, sheet.getCell(3, 3).value);
		assertNull(sheet.getCell(4, 2));
		assertSame(source, book.getDataSourceCollection().find(range));

		sql("INSERT INTO PEOPLE VALUES (?, ?)", "Cy", 50);
		book.getDataSourceCollection().refresh();
		assertEquals("Cy", sheet.getCell(4, 2).text);

		sql("DELETE FROM PEOPLE WHERE AGE > ?", 35);
		// A refresh of this query alone also applies the shorter result, clearing the rows that
		// are gone.
		range.getQuery().refresh();
		assertNull(sheet.getCell(3, 2));
		assertNull(sheet.getCell(4, 3));
	}

	@Test
	void rangeMovedToANewSheetEmptiesItsOldCells() throws Exception
	{
		DataRangeImpl range = place("SELECT NAME FROM PEOPLE");
		range.getQuery().refresh();
		SheetImpl newSheet = new SheetImpl(book);
		// After the move, the range is anchored at 0, 0 of the new sheet, and the next refresh
		// clears its old cells.
		sheet.getDataRangeCollection().move(source, range, newSheet, 0, 0);
		range.getQuery().refresh();
		assertNull(sheet.getCell(1, 2));
		assertEquals("NAME", newSheet.getCell(0, 0).text);
		assertEquals("Bob", newSheet.getCell(2, 0).text);
		assertEquals(0, range.getRowNumber());
		assertNull(newSheet.getCell(3, 0));
	}

	@Test
	void badQueryGivesItsErrorAndPlacesNothing()
	{
		place("SELECT NOPE FROM PEOPLE");
		// The refresh throws an error whose message names the bad column, and no header is
		// written.
		Exception e = assertThrows(Exception.class, () -> book.getDataSourceCollection().refresh());
		assertTrue(e.getMessage().contains("NOPE"), e.getMessage());
		assertNull(sheet.getCell(1, 2));
	}
}
