package com.f1j.ss;

import com.f1j.util.CopyInfo;

/**
 * The context of copying a graphic object: the sheet it goes to and the sheet it comes from (null
 * when it stays on its sheet).
 */
public class CopyContext extends CopyInfo
{
	SheetImpl target, source;

	public CopyContext()
	{
	}

	public CopyContext(SheetImpl target, SheetImpl source)
	{
		this.target = target;
		this.source = source;
	}
}
