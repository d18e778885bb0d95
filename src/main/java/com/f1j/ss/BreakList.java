package com.f1j.ss;

import com.f1j.util.Obj;

/**
 * This class represents a list of end row or end column index values.
 * Use these lists to define where page breaks should be located in a worksheet.
 * 
 * @see PrintSettings#getRowBreaks
 * @see PrintSettings#getColBreaks
 */
public class BreakList extends Obj
{		
	/**
	 * Kept in ascending order without duplicates. Only the first count entries count, and values
	 * is null when the list is empty.
	 */
	int[]		values;
	int			count;
	
    PrintSettings owner;

    BreakList(PrintSettings pParent)
	{
		owner = pParent;
	}

	/**
	Add a break line at the specified row or column index.
	
	@param value	a 0 based row or column index. 
	*/
	public void insertValue(int value)
	{
		int index = 0;

		while (index < this.count && this.values[index] < value)
			index++;
		// An equal value already in the list leaves it unchanged, but the sheet is still laid out
		// again.
		if (index == this.count || this.values[index] > value)
		{
			// The array grows by exactly one element per insert.
			int[] pTmp = new int[this.count + 1];
			pTmp[index] = value;
			if (index > 0)
                System.arraycopy(this.values, 0, pTmp, 0, index);
			if (this.count > index)
                System.arraycopy(this.values, index, pTmp, index + 1,
                                 this.count - index);
			this.values = pTmp;
			this.count++;
		}
		owner.updateSheet(true);
	}

    /**
     * Remove all entries from the list.
     */
	public void clear()
	{
		this.values = null;
		this.count = 0;
		owner.updateSheet(true);
	}

	public void copyFrom(BreakList pBL)
	{
		// The copy takes its own array so the two lists never share values. No layout is
		// triggered.
		this.values = pBL.values != null ? (int[]) pBL.values.clone() : null;
		this.count = pBL.count;
	}

	/**
	 * Returns the smallest break at or after nIndex, or -1 if there is none.
	 */
	public int findAtOrAfter(int nIndex)
	{
		for (int i = 0; i < this.count; i++)
			if (this.values[i] >= nIndex)
				return this.values[i];
		return -1;
	}

	/**
	Remove the break at the specified row or column index.
	
	@param value	a 0 based row or column index.
    */
	public void removeValue(int value)
	{
		for (int i = 0; i < this.count; i++)
		{
			if (this.values[i] == value)
			{
				// Removing the last entry goes through clear so that values returns to null.
				if (this.count == 1)
					clear();
				else
				{
                    System.arraycopy(this.values, i + 1, this.values, i,
                                     this.count - (i + 1));
					this.count--;
				}
				break;
			}
		}
		owner.updateSheet(true);
	}
}
