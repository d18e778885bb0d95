package com.f1j.ss;

/**
 * The selected regions of cells, in the order they were selected. Each selection holds its own
 * copies of the regions it is given.
 */
public class SelectionBase
{
	CellRegion[]	regions = new CellRegion[0];
	int				count;

	public int getCount()
	{
		return count;
	}

	public CellRegion getRegion(int index)
	{
		return regions[index];
	}

	/**
	 * Appends the region that has the two cells as corners.
	 */
	public void addRange(CellBounds a, CellBounds b)
	{
		CellRegion region = new CellRegion();
		region.setCorners(a, b);
		region.normalize();
		CellRegion[] tmp = new CellRegion[count + 1];
		System.arraycopy(regions, 0, tmp, 0, count);
		tmp[count++] = region;
		regions = tmp;
	}

	public void clear()
	{
		setRegions(0, regions);
	}

	/**
	 * Replaces the regions with copies of the first n of src.
	 */
	public void setRegions(int n, CellRegion[] src)
	{
		CellRegion[] tmp = new CellRegion[n];
		for (int i = 0; i < n; i++)
			tmp[i] = new CellRegion(src[i]);
		regions = tmp;
		count = n;
	}

	/**
	 * Replaces the regions with a copy of this one.
	 */
	public void setRegion(CellRegion region)
	{
		setRegions(1, new CellRegion[] { region });
	}

	public void copyRegions(SelectionBase sel)
	{
		setRegions(sel.count, sel.regions);
	}
}
