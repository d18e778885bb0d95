/*
 * Holds one sheet's print options: scale-to-fit, gridline and heading flags, header and footer
 * text, and two BreakList objects for row and column page breaks. The header, footer and heading
 * setters call refreshView, and every change to a break list calls back into updateSheet.
 * updateSheet either marks the sheet layout valid or invalidates and recomputes it. loadLocale
 * resets all options to defaults, taking the header and footer from the locale's resource strings.
 */
package com.f1j.ss;

import com.f1j.paint.PrintBase;
import com.f1j.util.BasicLocaleInfo;
import com.f1j.util.RscBase;

public class PrintSettings extends PrintBase implements PrintConfig
{
	boolean		scaleToFit;
	boolean		printGridlines;
	boolean		printHeadings;

	String		header;
	String		footer;

	BreakList	rowBreaks;
	BreakList	colBreaks;

	Sheet		sheet;

	private int firstRow = -1;
	private int firstCol = -1;
	
	PrintSettings(Sheet pSheet)
	{
		sheet = pSheet;

		rowBreaks = new BreakList(this);
		colBreaks = new BreakList(this);
	}

    public void clear()
	{
		footer = null;
		header = null;

		rowBreaks.clear();
		colBreaks.clear();
	}

	public void copyFrom(PrintSettings pPS)
	{
		super.copyBase(pPS);

		// clear also clears both break lists, and each of those clears triggers a layout
		// recalculation. The following BreakList.copyFrom calls overwrite the lists without
		// calling updateSheet.
		clear();

		scaleToFit = pPS.scaleToFit;
		printGridlines = pPS.printGridlines;
		printHeadings = pPS.printHeadings;

		setHeader(pPS.header);
		setFooter(pPS.footer);

        firstRow = pPS.firstRow;
        firstCol = pPS.firstCol;
      
		rowBreaks.copyFrom(pPS.rowBreaks);
		colBreaks.copyFrom(pPS.colBreaks);
	}

	public BreakList getColBreaks()
	{
		return colBreaks;
	}

	public String getFooter()
	{
		return footer;
	}

	public String getHeader()
	{
		return header;
	}

	public BreakList getRowBreaks()
	{
		return rowBreaks;
	}

  public void loadLocale(BasicLocaleInfo li)
  {
    super.loadLocale(li);

    clear();

    printHeadings = false;
    printGridlines = false;
    scaleToFit = true;

    RscBase rsc;

    rsc = Resources.getResources(sheet.getBook().getGroup(), li.m_lcidUI);

    setHeader(rsc.getString(35));
    setFooter(rsc.getString(36));

    firstCol = firstRow = -1;
  }

	public boolean isScaleToFit()
	{
		return scaleToFit;
	}

	public boolean isPrintHeadings()
	{
		return printHeadings;
	}

	public boolean isPrintGridlines()
	{
		return printGridlines;
	}

	public void refreshView()
	{
		updateSheet(false);
	}

	/**
	 * A true bResize, as passed by break list changes, invalidates the layout and recalculates it
	 * at once. A false one, as passed by refreshView, only marks the layout valid.
	 */
	void updateSheet(boolean bResize)
	{
		if (sheet != null)
		{
			SheetImpl sheetImpl = (SheetImpl) sheet;
		
			sheetImpl.layout.setValid(!bResize);

			if (bResize)
				sheetImpl.recalcLayout(false, false, false);
		}
	}

	public void setFooter(String pFooter)
	{
		footer = pFooter;
		refreshView();
	}

	public void setHeader(String pHeader)
	{
		header = pHeader;
		refreshView();
	}

	public void setPrintHeadings(boolean bSet)
	{
		printHeadings = bSet;
		refreshView();
	}

	public void setScaleToFit(boolean bSet)
	{
		scaleToFit = bSet;
	}

	public void setPrintGridlines(boolean bSet)
	{
		printGridlines = bSet;
	}
}
