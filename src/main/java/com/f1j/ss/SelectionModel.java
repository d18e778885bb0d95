/*
 * Tracks what is selected on a sheet and reports every visible change to the host's listener
 * through notifyChanged. Setters first write the bounds fields, then applyRegion copies endBounds
 * and extentBounds into the active region and grows that region over partly overlapped merged
 * areas. moveSelection steps the active cell through the selection, skipping locked cells under
 * protection and the inside of merged areas. checkStatus gates setIndices and the checked index
 * getters, throwing its status code when it is not 0.
 */
package com.f1j.ss;

import com.f1j.util.CellRecord;
import com.f1j.util.F1Exception;

import java.io.Serializable;

/**
 * Selection state of one sheet. The cell regions live in SelectionBase, the selected graphic
 * objects form a singly linked list starting at head, and three lock flags cover rows, columns and
 * all. endBounds and extentBounds are the two corners of the region at activeRegionIndex.
 * startBounds is the active cell and viewBounds is the second cell passed to the setters.
 */
public class SelectionModel extends SelectionBase implements Serializable
{
    /**
     * rowIndex and colIndex stay -1 until setIndices sets them. clear and selectIndexed put
     * them back to -1, and isValidFor needs both to be 0 or more.
     */
    int               rowIndex = -1;
    int               colIndex = -1;
    boolean           lockedRows;
    boolean           lockedCols;
    boolean           lockedAll;
    /**
     * Index into the base class regions. currentRegion reads the region at this index without a
     * range check, while applyRegion checks the range first.
     */
    int               activeRegionIndex;
    CellBounds        startBounds;
    CellBounds        endBounds;
    CellBounds        extentBounds;
    CellBounds        viewBounds;
    /**
     * Declared transient, so Java serialization does not write the host with the selection.
     */
    transient SheetHost  host;
    ObjectNode        head;
    /**
     * Position of the firstObject/nextObject walk; objectAt restarts it from head.
     */
    ObjectNode        cursor;
    boolean           updatesDisabled;
    /**
     * applyRegion copies the active region into this object before each intersection test, so
     * intersects is called on the copy rather than on the region itself.
     */
    CellRegion        scratchRegion = new CellRegion();

    public SelectionModel(SheetHost host)
    {
        this.host = host;
        startBounds = new CellBounds();
        endBounds = new CellBounds();
        extentBounds = new CellBounds();
        viewBounds = new CellBounds();
        consumeFlags();
    }

    public void setCell(int row, int col)
    {
        // Region, active cell and view cell are all (row, col). Like setRangeFull, this appends a
        // region rather than replacing the existing ones.
        setRangeFull(row, col, row, col, row, col, row, col);
    }

    public void setRange(int endRow, int endCol, int extentRow, int extentCol)
    {
        // The active cell and the view cell are both placed at the end corner.
        setRangeFull(endRow, endCol, extentRow, extentCol, endRow, endCol, endRow, endCol);
    }

    /**
     * Appends a new region and makes it active rather than replacing the existing regions, and
     * drops any selected objects. activeRow/activeCol become the active cell (startBounds) and
     * viewRow/viewCol become viewBounds.
     */
    public void setRangeFull(int endRow, int endCol, int extentRow, int extentCol,
                             int activeRow, int activeCol, int viewRow, int viewCol)
    {
        // Selected objects are dropped before the region is added, and stay dropped if an
        // OutOfMemoryError follows.
        clearObjectList();
        try
        {
            startBounds.moveTo(activeRow, activeCol);
            endBounds.moveTo(endRow, endCol);
            extentBounds.moveTo(extentRow, extentCol);
            viewBounds.moveTo(viewRow, viewCol);

            // In row selection mode, a one-row range is widened to columns 0..32767 before it is
            // stored.
            clampBounds(endBounds, extentBounds);

            super.addRange(endBounds, extentBounds);
            // The appended region becomes active, so applyRegion writes the new corners into it,
            // normalizes it and grows it over merged areas.
            activeRegionIndex = getCount() - 1;
            applyRegion();
        }
        catch (OutOfMemoryError e)
        {
            // no memory for another region; the selection is left as it is
        }
    }

    public void setRegion(CellRegion region)
    {
        // row1/col1 become the end corner and row2/col2 become the extent corner.
        setRange(region.row1, region.col1, region.row2, region.col2);
    }

    public void addObject(GRObject obj)
    {
        // Objects are compared by identity; adding one already in the list changes nothing and
        // sends no notification.
        if (!containsObject(obj))
        {
            // Object selection replaces cell selection: the lock flags and base regions are
            // cleared, but the four bounds fields keep their values.
            consumeFlags();
            clearBase();
            ObjectNode node = new ObjectNode(obj);
            // The new node goes at the tail, so the list keeps the order of addition. Each add
            // walks the whole list to find the tail.
            if (head != null)
            {
                ObjectNode last = head;
                while (last.next != null)
                    last = last.next;
                last.next = node;
            }
            else
                head = node;
            notifyChanged();
        }
    }

    public void setLockFlags(boolean row, boolean column, boolean all)
    {
        // Nothing happens, not even a notification, when all three flags already match.
        if ((lockedRows != row) || (lockedCols != column) || (lockedAll != all))
        {
            // Turning any lock on removes the cell regions, while turning all locks off keeps
            // them.
            if (row || column || all)
                clearBase();
            lockedRows = row;
            lockedCols = column;
            lockedAll = all;
            notifyChanged();
        }
    }

    /**
     * Moves the active cell one step through the selection, along rows when dirColumn is set and
     * down columns otherwise, forward or backward. The walk starts from viewBounds and wraps at
     * region edges to the next row or column. At a region's last (or first) cell it moves on to
     * the next (or previous) region when there are several. It stops on the first acceptable cell,
     * or when it comes back to the cell it started from.
     */
    public void moveSelection(boolean dirColumn, boolean dirBackwards)
    {
		Sheet      sheet = host.sheet;
		SheetImpl  sheetImpl = null;
		CellRegion viewRegion = null;
		Book       book = sheet.getBook();
		// This local copy of viewBounds shadows the field: it is the cell the walk starts from,
		// and reaching it again ends the loop.
		CellBounds startBounds = new CellBounds(this.viewBounds);
        int        activeIndex = this.activeRegionIndex;

        if (sheet instanceof SheetImpl)
        {
            sheetImpl = (SheetImpl) sheet;
            viewRegion = sheetImpl.getMergedArea(startBounds.row, startBounds.col);
        }
        
        CellRegion initialRegion = new CellRegion(this.currentRegion());
        boolean    multipleCells = true;
        
        // When the selection is one region covering a single cell, or exactly the merged area
        // under the start cell, the region does not bound the move. A row move (dirColumn false)
        // only gets this treatment when host.moveAfterEnter is set.
        if ((initialRegion.isSingleCell() || (viewRegion != null && initialRegion.sameAs(viewRegion))) &&
             this.getCount() == 1 && (dirColumn || host.moveAfterEnter))
        {
            // a single cell moves through the whole sheet
            initialRegion.setAll(0, 0, 1073741823, 32767);
            // A false multipleCells changes how merged areas are accepted at the end of each pass.
            multipleCells = false;
        }
    	
    	// Entire-row and entire-column regions are narrowed to the host's used column or row
    	// range, so the walk does not run out to the sheet limits.
    	if (initialRegion.isEntireRow())
            initialRegion.setCols(host.getMinCol(), host.maxCol);
        if (initialRegion.isEntireCol())
            initialRegion.setRows(host.getMinRow(), host.maxRow);
		initialRegion.extendTo(startBounds);
    	
    	CellBounds  currBounds = new CellBounds(startBounds);
        boolean     protectWorkbook = false;
        boolean     protectWorksheet = false;
        boolean     protectEnabled = host.sheet.isEnableProtection();
		RangeRef    activeRange = host.sheet.getActiveRange();

    	// Under worksheet protection, rows are trimmed off the bottom of the region while the row
    	// block at its bottom is locked. Trimming never goes below a limit: the largest of the
    	// region's top row, the start row and the active range's last row.
    	if (protectEnabled)
        {
            if ((protectWorksheet = ((SheetImpl) host.sheet).sheetProtection.check(((SheetImpl) host.sheet).layout)) == true)
            {
                int limit = initialRegion.row1;
                    
                if (limit < startBounds.getRow())
                    limit = startBounds.getRow();
                if (limit < activeRange.getRow2())
                    limit = activeRange.getRow2();
                        
                while (initialRegion.row2 > limit)
                {
                    RowColInfo pRI = host.sheet.getRowInfo(initialRegion.row2);
                    if (!pRI.format.locked)
                        break;
                    // Each step drops a whole block of rows that share one RowColInfo. E.g. with
                    // row2 = 100 in a locked block 90..100 and a limit of 40, row2 becomes 89.
                    initialRegion.setRow2(pRI.first - 1);
                    if (initialRegion.row2 < limit)
                        initialRegion.setRow2(limit);
                }
            }
			// Columns are trimmed the same way, but this branch depends on the workbook protection
			// check, not the worksheet one.
			if ((protectWorkbook = ((SheetImpl) host.sheet).bookProtection.checkBook((BookImpl)book)) == true)
			{
                int limit = initialRegion.col1;
                
				if (limit < startBounds.getCol())
					limit = startBounds.getCol();
                if (limit < activeRange.getCol2())
					limit = activeRange.getCol2();

                while (initialRegion.col2 > limit)
                {
                    RowColInfo pCI = host.sheet.getColInfo(initialRegion.col2);
                    if (!pCI.format.locked)
                        break;
                    initialRegion.setCol2(pCI.first - 1);
                    if (initialRegion.col2 < limit)
                        initialRegion.setCol2(limit);
                }
        	}
    	}

        // Each pass moves currBounds one step, then either breaks on an acceptable cell or
        // continues and steps again.
        for (;;)
        {
            if (dirBackwards)
            {
                // Going backward from the region's top-left corner, the walk switches to the
                // previous region, wrapping from 0 to the last one, and restarts at that region's
                // bottom-right corner. With a single region it simply wraps to its own
                // bottom-right corner.
                if (currBounds.isAt(initialRegion.row1, initialRegion.col1))
                {
                    if (this.getCount() > 1)
                    {
                        activeRegionIndex--;
                        if (activeRegionIndex < 0)
                            activeRegionIndex = this.getCount() - 1;
                        initialRegion.copyFrom(this.currentRegion());
                        if (initialRegion.isEntireRow())
                            initialRegion.setCols(host.getMinCol(), host.maxCol);
                        if (initialRegion.isEntireCol())
                            initialRegion.setRows(host.getMinRow(), host.maxRow);
                    }
                    currBounds.moveTo(initialRegion.row2, initialRegion.col2);
                }
                else if (dirColumn)
                {
                    // Column mode steps left; past col1 it jumps to col2 of the row above. E.g. in
                    // rows 2..4, cols 1..3, a step from (3,1) reaches (2,3).
                    if (currBounds.prevCol() < initialRegion.col1)
                    {
                        currBounds.setCol(initialRegion.col2);
                        currBounds.prevRow();
                    }
                }
                else
                {
                    // Row mode steps up; past row1 it jumps to row2 of the column to the left.
                    if (currBounds.prevRow() < initialRegion.row1)
                    {
                        currBounds.setRow(initialRegion.row2);
                        currBounds.prevCol();
                    }
                }
            }
            else
            {
                // Going forward from the bottom-right corner, the walk switches to the next
                // region, wrapping from the last one to 0, and restarts at the top-left corner.
                if (currBounds.isAt(initialRegion.row2, initialRegion.col2))
                {
                    if (this.getCount() > 1)
                    {
                        activeRegionIndex++;
                        if (activeRegionIndex == this.getCount())
                            activeRegionIndex = 0;
                        initialRegion.copyFrom(this.currentRegion());
                        if (initialRegion.isEntireRow())
                            initialRegion.setCols(host.getMinCol(), host.maxCol);
                        if (initialRegion.isEntireCol())
                            initialRegion.setRows(host.getMinRow(), host.maxRow);
                    }
                    currBounds.moveTo(initialRegion.row1, initialRegion.col1);
                }
                else if (dirColumn)
                {
                    // E.g. in rows 2..4, cols 1..3, a step from (2,3) reaches (3,1).
                    if (currBounds.nextCol() > initialRegion.col2)
                    {
                        currBounds.setCol(initialRegion.col1);
                        currBounds.nextRow();
                    }
                }
                else
                {
                    if (currBounds.nextRow() > initialRegion.row2)
                    {
                        currBounds.setRow(initialRegion.row1);
                        currBounds.nextCol();
                    }
                }
            }

            // Coming back to the start cell ends the walk. If no cell was acceptable, the active
            // cell therefore stays where it was.
            if (currBounds.compareTo(startBounds) == 0)
                break;

            if (protectEnabled)
            {
                // An existing cell is skipped when its own format is locked. A missing cell is
                // skipped when both protections apply, or when the format getFormat returns for
                // that position is locked.
                CellEntry pXF = host.sheet.getCell(currBounds.getRow(), currBounds.getCol());
                if (pXF != null)
                {
                    if (pXF.format.locked)
                        continue;
                }
                else if ((protectWorkbook && protectWorksheet) ||
                          ((SheetImpl) host.sheet).getFormat(currBounds.getRow(), currBounds.getCol(), 2).locked)
                {
                    // skip locked cells
                    int  row = currBounds.getRow();
                    int  col = currBounds.getCol();
                    // Instead of stepping through locked empty cells one at a time, the position
                    // jumps to the edge of the current row or column block: its first cell when
                    // moving backward, its last when moving forward. The jump is clamped so it
                    // does not pass the start cell, and when moving backward it stays beyond the
                    // active range. At the region edge the walk moves to the next row or column
                    // block instead.
                    if (dirBackwards)
                    {
                        if (dirColumn)
                        {
                            if (col > activeRange.getCol2() + 1)
                            {
                                // E.g. moving backward from column 20 in a locked block 15..20,
                                // with the active range ending at column 5, col becomes 15 and the
                                // next prevCol lands on column 14.
                                col = sheetImpl.getColInfo(col).first;
                                if (row == startBounds.getRow() && (currBounds.getCol() > startBounds.getCol() && col <= startBounds.getCol()))
                                    col = startBounds.getCol() + 1;
                                if (col <= activeRange.getCol2())
                                    col = activeRange.getCol2() + 1;
                            }
                            if (col <= initialRegion.col1)
                            {
                                col = initialRegion.col1;
                                if (row > activeRange.getRow2() + 1 && row > initialRegion.row1)
                                {
                                    row = sheetImpl.getRowInfo(row).first;
                                    if (currBounds.getRow() > startBounds.getRow() && (row <= startBounds.getRow() && initialRegion.contains(startBounds)))
                                        row = startBounds.getRow() + 1;
                                    if (row <= activeRange.getRow2())
                                        row = activeRange.getRow2() + 1;
                                    if (row < initialRegion.row1)
                                        row = initialRegion.row1;
                                }
                            }
                        }
                        else
                        {
                            if (row > activeRange.getRow2() + 1)
                            {
                                row = sheetImpl.getRowInfo(row).first;
                                if (col == startBounds.getCol() && currBounds.getRow() > startBounds.getRow() && row <= startBounds.getRow())
                                    row = startBounds.getRow() + 1;
                                if (row <= activeRange.getRow2())
                                    row = activeRange.getRow2() + 1;
                            }
                            if (row <= initialRegion.row1)
                            {
                                row = initialRegion.row1;
                                if (col > activeRange.getCol2() + 1 && col > initialRegion.col1)
                                {
                                    col = sheetImpl.getColInfo(col).first;
                                    if (currBounds.getCol() > startBounds.getCol() && (col <= startBounds.getCol() && initialRegion.contains(startBounds)))
                                        col = startBounds.getCol() + 1;
                                    if (col <= activeRange.getCol2())
                                        col = activeRange.getCol2() + 1;
                                    if (col < initialRegion.col1)
                                        col = initialRegion.col1;
                                }
                            }
                        }
                    }
                    else
                    {
                        if (dirColumn)
                        {
                            if (col > activeRange.getCol2())
                            {
                                // E.g. moving forward from column 12 in a locked block 10..14, col
                                // becomes 14 and the next nextCol lands on column 15.
                                col = sheetImpl.getColInfo(col).last;
                                if (row == startBounds.getRow() && (currBounds.getCol() < startBounds.getCol() && col >= startBounds.getCol()))
                                    col = startBounds.getCol() - 1;
                            }
                            if (col >= initialRegion.col2)
                            {
                                col = initialRegion.col2;
                                if (row > activeRange.getRow2() && row > initialRegion.row1)
                                {
                                    row = sheetImpl.getRowInfo(row).last;
                                    if (currBounds.getRow() < startBounds.getRow() && (row >= startBounds.getRow() && initialRegion.contains(startBounds)))
                                        row = startBounds.getRow() - 1;
                                    if (row > initialRegion.row2)
                                        row = initialRegion.row2;
                                }
                            }
                        }
                        else
                        {
                            if (row > activeRange.getRow2())
                            {
                                row = sheetImpl.getRowInfo(row).last;
                                if (col == startBounds.getCol() && (currBounds.getRow() < startBounds.getRow() && row >= startBounds.getRow()))
                                    row = startBounds.getRow() - 1;
                            }
                            if (row >= initialRegion.row2)
                            {
                                row = initialRegion.row2;
                                if (col > activeRange.getCol2() && col > initialRegion.col1)
                                {
                                    col = sheetImpl.getColInfo(col).last;
                                    if (currBounds.getCol() < startBounds.getCol() && (col >= startBounds.getCol() && initialRegion.contains(startBounds)))
                                        col = startBounds.getCol() - 1;
                                    if (col > initialRegion.col2)
                                        col = initialRegion.col2;
                                }
                            }
                        }
                    }
                    // The adjusted position is not tested itself; continue first moves one step
                    // from it.
                    currBounds.moveTo(row, col);
                    continue;
                }
            }
            
            // Without a SheetImpl there are no merged areas, so the cell is accepted.
            if (sheetImpl == null)
                break;

            // A cell outside every merged area is accepted.
            CellRegion pRegion = sheetImpl.getMergedArea(currBounds.getRow(), currBounds.getCol());
            if (pRegion == null)
                break;

            // In a multi-cell selection only a merged area's top-left cell is accepted, so each
            // merged area is visited once.
            if (multipleCells)
            {
                if (!currBounds.isAt(pRegion.row1, pRegion.col1))
                    continue;
            }
            else
            {
                // Over the whole sheet, a merged area is accepted at the edge where the walk
                // enters it: its first column or row when moving forward, its last when moving
                // backward. Cells further inside are passed over.
                if (dirBackwards)
                {
                    if (dirColumn)
                    {
                        if (currBounds.getCol() == pRegion.col2)
                            break;
                    }
                    else
                    {
                        if (currBounds.getRow() == pRegion.row2)
                            break;
                    }
                }
                else
                {
                    if (dirColumn)
                    {
                        if (currBounds.getCol() == pRegion.col1)
                            break;
                    }
                    else
                    {
                        if (currBounds.getRow() == pRegion.row1)
                            break;
                    }
                }
                // inside a merged area: keep moving
                continue;
            }
            break;
		}

        // If the walk changed regions, endBounds and extentBounds are reloaded from the new active
        // region.
        int newIndex = this.activeRegionIndex;
        if (newIndex != activeIndex)
            sync();

        // When the final cell lies outside the active region, as in the whole-sheet case, index -1
        // makes selectIndexed search all regions for it. If none holds it, the selection is
        // replaced by that single cell.
        if (!this.currentRegion().contains(currBounds))
            newIndex = -1;
		selectWithIndex(currBounds.getRow(), currBounds.getCol(), newIndex);
    }

    /**
     * Returns 0 only for an active selection with no objects, no locks and at most one region,
     * where that region is one cell and the sheet has a record there of kind 2. Every other case
     * returns 35, which callers throw as an F1Exception.
     */
    int checkStatus(Sheet sheet)
    {
        int status;

        if (isActive() && (status = countObjects()) <= 0 &&
            !lockedRows && !lockedCols && !lockedAll && getCount() <= 1)
        {
            status = 35;
            CellRegion pRegion = getRegion(0);
            if (pRegion.getWidth() == 1 && pRegion.getHeight() == 1)
            {
                CellRecord pXF = sheet.getCell(pRegion.row1, pRegion.col1);
                if (pXF != null && pXF.kind == 2)
                    status = 0;
            }
        }
        else
            status = 35;
        return status;
    }

    /**
     * Resets the regions, lock flags, objects and both index fields. activeRegionIndex and the
     * four bounds are left as they are.
     */
    public void clear()
    {
        clearBase();
        consumeFlags();
        clearObjectList();
        colIndex = rowIndex = -1;
    }

    public boolean consumeFlags()
    {
        // The return value tells whether any flag was set; setRangeAll uses it to decide whether
        // to reapply and notify.
        boolean prev = lockedRows | lockedCols | lockedAll;
        lockedRows = false;
        lockedCols = false;
        lockedAll = false;
        return prev;
    }

    void removeObject(GRObject obj)
    {
        // Unlinks only the first node holding obj, compared by identity. No notification is sent,
        // and cursor is not changed.
        if (head != null)
        {
            if (head.object == obj)
                head = head.next;
            else
            {
                for (ObjectNode node = head; node.next != null; node = node.next)
                {
                    if (node.next.object == obj)
                    {
                        node.next = node.next.next;
                        break;
                    }
                }
            }
        }
    }

    public boolean clearObjectList()
    {
        // The return value tells whether any objects were selected, for setRangeAll's change
        // check. No notification is sent from here.
        boolean prev = head != null;
        head = null;
        return prev;
    }

    public void clearBase()
    {
    	super.clear();
    }

    public SelectionModel copyFor(SheetHost host)
    {
    	// The copy gets the new host together with this selection's regions, bounds and flags;
    	// objects follow assignFrom's rules.
    	SelectionModel sel = new SelectionModel(host);
    	sel.assignFrom(this);
    	return sel;
    }
    
    /**
     * Copies regions, indices, flags and bounds from sel. Objects are copied node by node only
     * when both hosts show the same sheet. Otherwise, if nothing else is selected, the objects
     * marked selected on this host's sheet are picked up. A result that is still inactive, or an
     * OutOfMemoryError, falls back to the single cell (0,0).
     */
    public void assignFrom(SelectionModel sel)
    {
        try
        {
			super.copyRegions(sel);

			rowIndex = sel.rowIndex;
            colIndex = sel.colIndex;
            lockedRows = sel.lockedRows;
            lockedCols = sel.lockedCols;
            lockedAll = sel.lockedAll;
            activeRegionIndex = sel.activeRegionIndex;
            startBounds.copyFrom(sel.startBounds);
            endBounds.copyFrom(sel.endBounds);
            extentBounds.copyFrom(sel.extentBounds);
            viewBounds.copyFrom(sel.viewBounds);

            Sheet sheet;

            if ((sheet = this.host.sheet) == sel.host.sheet)
            {
                ObjectNode last = null;
                for (ObjectNode objNode = sel.head; objNode != null; objNode = objNode.next)
                {
                    ObjectNode node = objNode.copyNode();
                    if (last != null)
                        last.next = node;
                    else
                        head = node;
                    last = node;
                }
            }
            else if (!isActive())
            {
                ObjectIterator iter = new ObjectIterator(((SheetImpl) sheet).objects);
                if (iter.first())
                {
                    do
                    {
                        if (iter.current.selected)
                            addObject(iter.current);
                    }
                    while (iter.next());
                }
            }
        }
        catch (OutOfMemoryError e)
        {
            setRangeSimple(0, 0);
        }
        if (!isActive())
            setRangeSimple(0, 0);
    }

    /**
     * Moves the extent corner of the active region and reapplies it only when something changed. A
     * column dimension spanning 0..32767, or a row dimension spanning 0..1073741823, is left as it
     * is, so entire-row and entire-column selections keep that dimension whole.
     */
    public void setExtent(int row, int column)
    {
    	boolean dirty = false;

    	if (endBounds.getCol() != 0 || extentBounds.getCol() != 32767)
        {
            if (extentBounds.getCol() != column)
            {
                extentBounds.setCol(column);
                dirty = true;
            }
        }
        if (endBounds.getRow() != 0 || extentBounds.getRow() != 1073741823)
        {
            if (extentBounds.getRow() != row)
            {
                extentBounds.setRow(row);
                dirty = true;
            }
        }
        if (dirty)
            applyRegion();
    }

    /**
     * Writes endBounds and extentBounds into the active region as its normalized corners. For a
     * SheetImpl host with updatesDisabled off, it then grows the region over merged areas and
     * moves the active cell to the top-left of the merged area under it. The listener is notified
     * even when the index is out of range and nothing was written.
     */
    void applyRegion()
    {
        if (this.activeRegionIndex >= 0 && this.activeRegionIndex < this.getCount())
        {
            CellRegion region = getRegion(this.activeRegionIndex);
            region.setCorners(endBounds, extentBounds);
            region.normalize();
            
            if (!updatesDisabled && host.sheet instanceof SheetImpl)
            {
                SheetImpl sheetImpl = (SheetImpl) host.sheet;
    
                for (int i = 0; i < sheetImpl.getMergedCount(); ++i)
                {
                    CellRegion mergedArea = sheetImpl.getMergedRegion(i);
    
                    // Merged areas that lie wholly inside the region, or do not touch it, need no
                    // change.
                    if (!region.encloses(mergedArea))
                    {
                        scratchRegion.copyFrom(region);
    
                        if (scratchRegion.intersects(mergedArea))
                        {
                            // A region that is exactly one of entire-row or entire-column is not
                            // grown; the merged area is handed to the base class's setRegion
                            // instead.
                            if (region.isEntireRow() ^ region.isEntireCol())
                                super.setRegion(mergedArea);
                            else
                            {
                                // grow over the merged area and check all merged areas again
                                region.union(region, mergedArea);
                                // Setting i to -1 lets ++i restart the scan at 0, since the larger
                                // region may now cut areas already passed. E.g. rows 0..1, cols
                                // 0..1 overlapping a merged area at rows 1..2, cols 1..2 becomes
                                // rows 0..2, cols 0..2.
                                i = -1;
                                continue;
                            }
                        }
                    }
                }
                // If the active cell lies inside a merged area, it is moved to that area's
                // top-left cell.
                CellRegion mergedArea = sheetImpl.getMergedArea(startBounds.row, startBounds.col);
                if (mergedArea != null)
                    startBounds.moveTo(mergedArea.row1, mergedArea.col1);
            }
        }
        notifyChanged();
    }

    void clampBounds(CellBounds endBounds, CellBounds extentBounds)
    {
        // in row selection mode a range within one row covers all columns
    	if (host != null && host.rowSelection &&
            endBounds.getRow() == extentBounds.getRow())
        {
            // E.g. end (5,3) and extent (5,7) become (5,0) and (5,32767). The passed objects are
            // changed in place.
            endBounds.setCol(0);
            extentBounds.setCol(32767);
        }
    }

    public int getViewCol()
    {
        return viewBounds.col;
    }

    public int getViewRow()
    {
        return viewBounds.row;
    }

    public int getActiveCol()
    {
        return startBounds.col;
    }

    public int getActiveRow()
    {
        return startBounds.row;
    }

    /**
     * Called after activeRegionIndex changes, so that a later applyRegion does not write the old
     * region's corners into the newly active one.
     */
    private void sync()
    {
    	CellRegion region = this.currentRegion();
    	endBounds.moveTo(region.row1, region.col1);
    	extentBounds.moveTo(region.row2, region.col2);
    }

    public ModelListener getListener()
    {
        // With no host there is no listener, so notifyChanged does nothing.
        if (host != null)
            return host.listener;
        return null;
    }

    public int getActiveIndex()
    {
        return activeRegionIndex;
    }

    public int getExtentCol()
    {
        return extentBounds.col;
    }

    public int getExtentRow()
    {
        return extentBounds.row;
    }

    /**
     * firstObject and nextObject share cursor. nextObject must follow a firstObject or nextObject
     * call that returned non-null, since it reads cursor.next.
     */
    public GRObject firstObject()
    {
        cursor = head;
        if (cursor != null)
            return cursor.object;
        return null;
    }

    public GRObject nextObject()
    {
        cursor = cursor.next;
        if (cursor != null)
            return cursor.object;
        return null;
    }

    /**
     * Walks from head on each call. A negative index yields the first object, and an index past
     * the end yields null.
     */
    public GRObject objectAt(int index)
    {
        GRObject obj = firstObject();
        while (index-- > 0 && obj != null)
            obj = nextObject();
        return obj;
    }

    public int countObjects()
    {
        ObjectNode node = head;
        int        count = 0;

        while (node != null)
        {
            count++;
            node = node.next;
        }
        return count;
    }

    /**
     * Relies on activeRegionIndex naming an existing region.
     */
    public CellRegion currentRegion()
    {
    	return getRegion(activeRegionIndex);
    }

    /**
     * Returns colIndex, but only when checkStatus reports 0; otherwise throws with that status
     * code.
     */
    public int getColIndexChecked(Sheet pSheet) throws F1Exception
    {
        int result;
        if ((result = checkStatus(pSheet)) != 0)
            throw new F1Exception((short) result);
        return colIndex;
    }

    /**
     * Same status check as getColIndexChecked, returning rowIndex instead.
     */
    public int getRowIndexChecked(Sheet pSheet) throws F1Exception
    {
        int result;

        if ((result = checkStatus(pSheet)) != 0)
            throw new F1Exception((short) result);
        return rowIndex;
    }

    /**
     * Active means the selection has any region, any selected object or any lock flag set.
     */
    boolean isActive()
    {
        if (getCount() > 0 || head != null || lockedRows | lockedCols | lockedAll)
            return true;
        return false;
    }

    /**
     * Needs setIndices to have run since the last clear or selectIndexed, and checkStatus to still
     * return 0.
     */
    public boolean isValidFor(Sheet pSheet)
    {
        return rowIndex >= 0 && colIndex >= 0 && checkStatus(pSheet) == 0;
    }

    public void notifyChanged()
    {
        ModelListener listener = getListener();
        if (listener != null)
            listener.modified(256, 0);
    }

    public boolean isLockedAll()
    {
        return lockedAll;
    }

    public boolean isLockedCols()
    {
        return lockedCols;
    }

    /**
     * Compares objects by reference, not with equals.
     */
    public boolean containsObject(GRObject obj)
    {
        ObjectNode node = head;
        while (node != null)
        {
            if (node.object == obj)
                return true;
            node = node.next;
        }
        return false;
    }

    /**
     * True for exactly one region that is either a single cell or an exact match of some merged
     * area. Hosts whose sheet is not a SheetImpl only accept the single-cell case.
     */
    public boolean hasSingleSelection()
    {
    	boolean singleSelection;

        if ((singleSelection = (getCount() == 1)) == true)
        {
            CellRegion pRegion = getRegion(0);

            if (!(singleSelection = pRegion.isSingleCell()))
            {
                if (host.sheet instanceof SheetImpl)
                {
                    SheetImpl pSheet = (SheetImpl) host.sheet;
 
                    int     index = 0;
                    for (; index < pSheet.getMergedCount(); index++)
                    {
                        CellRegion pMergedArea = pSheet.getMergedRegion(index);
                        
                        if (pMergedArea.sameAs(pRegion))
                            break;
                    }
                    singleSelection = index < pSheet.getMergedCount();
                }
            }
        }
        return singleSelection;
    }

    public boolean isLockedRows()
    {
        return lockedRows;
    }

    /**
     * Passing -1 lets selectIndexed find the region that holds the cell, or reset the selection to
     * that cell.
     */
    public void selectAt(int row, int col)
    {
        selectWithIndex(row, col, -1);
    }

    public void selectWithIndex(int row, int col, int index)
    {
        selectIndexed(row, col, row, col, index);
    }

    /**
     * Moves the active cell, keeping the regions when possible. With index -1 it searches the
     * regions in order for one containing (row, col); if none does, setRangeAll replaces the whole
     * selection with that cell. Otherwise that region becomes active with its corners reloaded. A
     * notification is sent only when the active or view cell moves.
     */
    public void selectIndexed(int row, int col, int viewRow, int viewCol, int index)
    {
        colIndex = rowIndex = -1;

        if (index == -1)
        {
            // index starts at -1, so the first ++index tests region 0. With no regions the loop
            // stops at once, with index 0 equal to getCount().
            while (true)
            {
                ++index;
				if (index == this.getCount())
					break;
                if (this.getRegion(index).containsCell(row, col))
                    break;
            }
            if (index == this.getCount())
            {
                setRangeAll(row, col, row, col, row, col, viewRow, viewCol);
                return;
            }
        }
        if (activeRegionIndex != index)
        {
        	activeRegionIndex = index;
            sync();
        }

        if (!startBounds.isAt(row, col) || !viewBounds.isAt(viewRow, viewCol))
        {
            startBounds.moveTo(row, col);
            viewBounds.moveTo(viewRow, viewCol);
            notifyChanged();
        }
    }

    /**
     * These setters each keep the other two flags and go through setLockFlags, so turning a lock
     * on clears the regions.
     */
    public void setLockedAll(boolean locked)
    {
        setLockFlags(lockedRows, lockedCols, locked);
    }

    public void setLockedCols(boolean locked)
    {
        setLockFlags(lockedRows, locked, lockedAll);
    }

    public void setRangeSimple(int row, int col)
    {
        setRangeAll(row, col, row, col, row, col, row, col);
    }

    /**
     * Leaves exactly one region. If there is already one, it is edited in place, and applyRegion
     * runs only when flags, objects or any of the four cells changed. Any other region count
     * clears the selection and goes through setRangeFull.
     */
    public void setRangeAll(int endRow, int endCol, int extentRow, int extentCol,
                            int activeRow, int activeCol, int viewRow, int viewCol)
    {
        if (this.getCount() != 1)
        {
            clear();
            setRangeFull(endRow, endCol, extentRow, extentCol, activeRow, activeCol, viewRow, viewCol);
            return;
        }

        boolean dirty = false;

        dirty = consumeFlags();
        dirty = dirty | clearObjectList();
        
        // The row selection widening from clampBounds is applied before the comparison, so an
        // already widened range is not mistaken for a change.
        if (host != null && host.rowSelection && endRow == extentRow)
        {
            endCol = 0;
            extentCol = 32767;
        }
        if ((!endBounds.isAt(endRow, endCol) || !extentBounds.isAt(extentRow, extentCol) ||
               !startBounds.isAt(activeRow, activeCol) || !viewBounds.isAt(viewRow, viewCol)))
        {
            endBounds.moveTo(endRow, endCol);
            extentBounds.moveTo(extentRow, extentCol);
            startBounds.moveTo(activeRow, activeCol);
            viewBounds.moveTo(viewRow, viewCol);

            dirty = true;
        }
        if (dirty)
            applyRegion();
    }

	/**
	 * Hands the regions to the base class, then makes region 0 active, with its top-left as both
	 * active and view cell. regions[0] is read even when regionCount is 0, so the array needs at
	 * least one entry.
	 */
	public void assignRegions(int regionCount, CellRegion[] regions)
    {
        clear();
        super.setRegions(regionCount, regions);
        {
            activeRegionIndex = 0;
            endBounds.moveTo(regions[0].row1, regions[0].col1);
            extentBounds.moveTo(regions[0].row2, regions[0].col2);
            this.startBounds.copyFrom(endBounds);
            viewBounds.copyFrom(endBounds);
            applyRegion();
        }
    }

    /**
     * Leaves obj as the only selection: regions, locks and other objects are dropped first, and
     * addObject then notifies.
     */
    public void resetTo(GRObject obj)
    {
        clear();
        addObject(obj);
    }

    /**
     * Uses xsel's count and region array directly, so xsel needs at least one region entry.
     */
    public void copyFromBase(SelectionBase xsel)
    {
        assignRegions(xsel.getCount(), xsel.regions);
    }

    /**
     * Stores the indices only when checkStatus returns 0; otherwise it throws with the status and
     * leaves the old values.
     */
    public void setIndices(Sheet sheet, int row, int col) throws F1Exception
    {
        int result;
        if ((result = checkStatus(sheet)) != 0)
            throw new F1Exception((short) result);
        rowIndex = row;
        colIndex = col;
    }

    /**
     * The listener is told before the bounds are clamped. In row selection mode every region lying
     * within one row is widened to all columns.
     */
    public void refresh()
    {
        notifyChanged();
        clampBounds(this.endBounds, this.extentBounds);
    	for (int index = 0; index < getCount(); index++)
        {
            CellRegion region = getRegion(index);

            // E.g. a region at rows 4..4, cols 2..6 becomes cols 0..32767.
            if (host != null && host.rowSelection && region.row1 == region.row2)
                region.setCols(0, 32767);
        }
    }

    public void setLockedRows(boolean locked)
    {
        setLockFlags(locked, lockedCols, lockedAll);
    }
}
