package com.f1j.paint;

import com.f1j.util.BasicLocaleInfo;

/**
 * The page setup of a printout: margins in inches, centring, orientation, scale, paper, page
 * numbers, page order and colour.
 */
public class PrintBase
{
	public double	leftMargin;
	public double	rightMargin;
	public double	topMargin;
	public double	bottomMargin;
	public double	headerMargin;
	public double	footerMargin;

	public boolean	hCenter;
	public boolean	vCenter;
	public boolean	landscape;

	/** Percent of the natural size. */
	public int		scale;
	/** The pages across and down that a scaled-to-fit printout fills. */
	public int		fitHPages;
	public int		fitVPages;

	/** 1 = letter, 9 = A4. */
	public int		paperSize;
	public int		startPageNumber;
	public boolean	autoPageNumbering;

	/** Pages are ordered across then down when set, down then across otherwise. */
	public boolean	leftToRight;
	public boolean	noColor;

	public void copyBase(PrintBase pb)
	{
		leftMargin = pb.leftMargin;
		rightMargin = pb.rightMargin;
		topMargin = pb.topMargin;
		bottomMargin = pb.bottomMargin;
		headerMargin = pb.headerMargin;
		footerMargin = pb.footerMargin;
		hCenter = pb.hCenter;
		vCenter = pb.vCenter;
		landscape = pb.landscape;
		scale = pb.scale;
		fitHPages = pb.fitHPages;
		fitVPages = pb.fitVPages;
		paperSize = pb.paperSize;
		startPageNumber = pb.startPageNumber;
		autoPageNumbering = pb.autoPageNumbering;
		leftToRight = pb.leftToRight;
		noColor = pb.noColor;
	}

	/**
	 * Sets the defaults. The paper is letter in the United States and Canada, A4 elsewhere.
	 */
	public void loadLocale(BasicLocaleInfo li)
	{
		leftMargin = rightMargin = 0.75;
		topMargin = bottomMargin = 1.0;
		headerMargin = footerMargin = 0.5;
		hCenter = vCenter = landscape = false;
		scale = 100;
		fitHPages = fitVPages = 1;
		switch (li.m_lcidFormat)
		{
		case 0x409: case 0x1009: case 0xc0c:
			paperSize = 1;
			break;
		default:
			paperSize = 9;
		}
		startPageNumber = 1;
		autoPageNumbering = true;
		leftToRight = false;
		noColor = false;
	}
}
