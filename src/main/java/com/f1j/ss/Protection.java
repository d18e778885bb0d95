package com.f1j.ss;

/**
 * The protection of a sheet's cells or of a book's structure. It holds while it is set, and is
 * asked for the sheet's layout or for the book it guards.
 */
class Protection
{
	boolean set;

	boolean check(Layout layout)
	{
		return set;
	}

	boolean checkBook(BookImpl book)
	{
		return set;
	}
}
