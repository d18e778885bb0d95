/*
 * Drives a view's SelectionModel through moves, merged areas, sheet protection, row mode, drawn
 * objects and copies for other sheets, reading the active cell and the regions after each step.
 * Every test starts from a new book whose first sheet has one View and the selection it owns. The
 * helpers compare the active cell as one "row,col" string and build regions from their corners.
 */
package com.f1j.ss;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.time.Duration;

import com.f1j.paint.Outline;
import com.f1j.util.F1Exception;
import com.f1j.util.Group;
import org.junit.jupiter.api.Test;

class SelectionModelTest
{
	BookImpl		book = new BookImpl(new Group());
	SheetImpl		sheet = book.sheets.get(0);
	View			view = new View(sheet);
	SelectionModel	sel = view.selection;

	private void assertActive(int row, int col)
	{
		assertEquals(row + "," + col, sel.startBounds.row + "," + sel.startBounds.col);
	}

	private static CellRegion region(int row1, int col1, int row2, int col2)
	{
		CellRegion r = new CellRegion();
		r.setAll(row1, col1, row2, col2);
		return r;
	}

	@Test
	void moveWrapsThroughTwoRegionsBackToTheStart()
	{
		sel.clear();
		sel.setRange(0, 0, 0, 1);
		sel.setRange(2, 2, 2, 2);
		// Moving forward walks each cell of the active region, then the next region, and wraps
		// from (2,2) back to the first cell of the first region; the region count stays at 2.
		int[][] expected = { { 0, 0 }, { 0, 1 }, { 2, 2 }, { 0, 0 } };
		for (int[] cell : expected)
		{
			sel.moveSelection(true, false);
			assertActive(cell[0], cell[1]);
		}
		assertEquals(2, sel.getCount());
		// A true second argument moves backwards, so from (0,0) the move wraps to (2,2), and the
		// last region becomes the active one.
		sel.moveSelection(true, true);
		assertActive(2, 2);
		assertEquals(1, sel.getActiveIndex());
	}

	@Test
	void singleCellRoamsTheSheetAlongRowsOrAfterEnter()
	{
		sel.moveSelection(true, false);
		assertActive(0, 1);
		assertTrue(sel.getRegion(0).sameAs(region(0, 1, 0, 1)));
		// Without moveAfterEnter, a move with false as its first argument leaves the cell where it
		// is; with it, the cell goes one row down.
		sel.moveSelection(false, false);
		assertActive(0, 1);
		view.moveAfterEnter = true;
		sel.moveSelection(false, false);
		assertActive(1, 1);

		// a sheet that is not a SheetImpl has no merged areas, so the next cell is taken
		view.sheet = (Sheet) Proxy.newProxyInstance(Sheet.class.getClassLoader(), new Class<?>[] { Sheet.class },
				(proxy, method, args) -> method.invoke(sheet, args));
		// The timeout makes a move that never returns fail after five seconds instead of hanging
		// the run.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> sel.moveSelection(true, false));
		assertActive(1, 2);
	}

	@Test
	void protectedSheetSkipsLockedCells()
	{
		CellFormat unlocked = new CellFormat();
		unlocked.locked = false;
		sheet.addCell(0, 0, 0).format = unlocked;
		sheet.addCell(0, 1, 0);
		sheet.addCell(0, 2, 0).format = unlocked;
		sheet.addCell(1, 1, 0).format = unlocked;
		sheet.enableProtection = true;
		sheet.sheetProtection.set = true;
		// Only (0,1) is locked, so under protection the walk skips it and wraps over the unlocked
		// cells in row order; turning enableProtection off on its own brings the locked cell back
		// into the walk.
		int[][] expected = { { 0, 2 }, { 1, 1 }, { 0, 0 } };
		for (int[] cell : expected)
		{
			sel.moveSelection(true, false);
			assertActive(cell[0], cell[1]);
		}
		sheet.enableProtection = false;
		sel.moveSelection(true, false);
		assertActive(0, 1);
	}

	@Test
	void mergedAreaWidensRangeAndHoldsTheActiveCell()
	{
		sheet.merged.add(region(1, 1, 2, 2));
		sel.setRangeAll(0, 0, 1, 1, 2, 2, 0, 0);
		assertTrue(sel.getRegion(0).sameAs(region(0, 0, 2, 2)));
		assertActive(1, 1);
		assertFalse(sel.hasSingleSelection());

		// roaming enters the merged area at its edge and leaves it in one step
		sel.setRangeSimple(1, 0);
		sel.moveSelection(true, false);
		assertActive(1, 1);
		assertTrue(sel.getRegion(0).sameAs(region(1, 1, 2, 2)));
		assertTrue(sel.hasSingleSelection());
		sel.moveSelection(true, false);
		assertActive(1, 3);
	}

	@Test
	void wholeRowRegionTakesOverAMergedArea()
	{
		sheet.merged.add(region(1, 1, 2, 2));
		view.rowSelection = true;
		sel.setRangeAll(1, 4, 1, 4, 1, 4, 1, 4);
		assertEquals(1, sel.getCount());
		assertTrue(sel.getRegion(0).sameAs(region(1, 1, 2, 2)));
	}

	@Test
	void objectSelectionClearsRegionsAndBack()
	{
		int[] told = new int[1];
		// The listener keeps the last event kind reported; 256 is the kind asserted after an
		// object is added.
		view.listener = (what, detail) -> told[0] = what;
		GRObject obj = new GRObject();
		sel.addObject(obj);
		// Adding the same object twice leaves one object, and selecting an object empties the cell
		// regions.
		sel.addObject(obj);
		assertEquals(0, sel.getCount());
		assertEquals(1, sel.countObjects());
		assertEquals(256, told[0]);
		assertSame(obj, sel.objectAt(0));
		assertNull(sel.objectAt(1));
		sel.setRangeSimple(3, 3);
		assertEquals(0, sel.countObjects());
		assertEquals(1, sel.getCount());
	}

	@Test
	void lockFlagsClearRegionsAndRowModeWidens()
	{
		sel.setRange(3, 2, 3, 5);
		sel.refresh();
		assertTrue(sel.currentRegion().sameAs(region(3, 2, 3, 5)));
		sel.setLockedRows(true);
		assertEquals(0, sel.getCount());
		assertTrue(sel.isLockedRows());
		view.rowSelection = true;
		sel.setRange(3, 2, 3, 5);
		assertTrue(sel.currentRegion().isEntireRow());
		// In row mode the extent keeps whole rows, so the columns run from 0 to 32767 whatever
		// column is passed.
		sel.setExtent(7, 9);
		assertTrue(sel.currentRegion().sameAs(region(3, 0, 7, 32767)));
	}

	@Test
	void assignFromSharesObjectsOnOneSheetAndTakesSelectedOnAnother()
	{
		GRObject obj = new GRObject();
		sheet.objects.add(obj);
		sel.resetTo(obj);
		// On its own sheet the copy keeps the selected object; on another sheet it takes only that
		// sheet's objects marked selected, or falls back to cell (0,0) when there are none.
		assertSame(obj, sel.copyFor(new SheetHost(sheet)).firstObject());

		SheetImpl other = new SheetImpl(book);
		SheetHost otherHost = new SheetHost(other);
		assertNull(sel.copyFor(otherHost).firstObject());
		assertTrue(sel.copyFor(otherHost).getRegion(0).sameAs(region(0, 0, 0, 0)));

		GRObject marked = new GRObject();
		marked.selected = true;
		other.objects.add(new GRObject());
		other.objects.add(marked);
		SelectionModel copy = sel.copyFor(otherHost);
		assertSame(marked, copy.firstObject());
		assertNull(copy.nextObject());

		sel.setRange(4, 4, 5, 5);
		copy.assignFrom(sel);
		assertTrue(copy.currentRegion().sameAs(region(4, 4, 5, 5)));
	}

	@Test
	void checkedIndicesNeedOneValueCell() throws F1Exception
	{
		sheet.addCell(0, 0, 2);
		sel.setIndices(sheet, 4, 6);
		assertTrue(sel.isValidFor(sheet));
		assertEquals(4, sel.getRowIndexChecked(sheet));
		assertEquals(6, sel.getColIndexChecked(sheet));

		sel.setRange(0, 0, 1, 1);
		// A range of four cells makes the checked getter throw, with this message.
		F1Exception e = assertThrows(F1Exception.class, () -> sel.getRowIndexChecked(sheet));
		assertEquals("Error 35", e.getMessage());
		sel.setRangeSimple(1, 1);
		assertThrows(F1Exception.class, () -> sel.setIndices(sheet, 0, 0));
		assertFalse(sel.isValidFor(sheet));
	}

	@Test
	void objectNodePaintsHandlesThroughTheController()
	{
		GRObject obj = new GRObject();
		obj.bounds.x = 10;
		obj.bounds.y = 20;
		obj.bounds.width = 30;
		obj.bounds.height = 40;
		sheet.objects.add(obj);
		Outline outline = new Outline();
		ObjectNode node = new ObjectNode(obj);

		node.paintTo(view, outline);
		assertEquals(0, outline.width);

		view.controller = new Controller();
		view.transform.scale(2, 2);
		node.paintTo(view, outline);
		assertEquals("10,20,30,40", outline.x + "," + outline.y + "," + outline.width + "," + outline.height);
		assertSame(view.transform, outline.transform);

		// A new view of another sheet, which also has no controller, clears the outline again:
		// height drops from 40 to 0.
		node.paintTo(new View(new SheetImpl(book)), outline);
		assertEquals(0, outline.height);
	}
}
