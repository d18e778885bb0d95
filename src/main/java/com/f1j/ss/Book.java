package com.f1j.ss;

import com.f1j.data.source.SourceCollection;
import com.f1j.util.Group;

/**
 * A workbook: sheets that share one group's locale and strings.
 */
public interface Book
{
	Group getGroup();

	int getSheetCount();

	Sheet getSheet(int index);

	SourceCollection getDataSourceCollection();
}
