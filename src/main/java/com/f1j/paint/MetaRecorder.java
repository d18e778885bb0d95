package com.f1j.paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the records of what a PaintContext drew, in drawing order. A record begun with
 * beginRecord holds the records created until its endRecord.
 */
public class MetaRecorder
{
	public final List<MetaRecord> records = new ArrayList<>();
	private MetaRecord current;

	public MetaRecord createRecord(short code)
	{
		return add(new MetaRecord(code, current));
	}

	public PaintStyle create(short code)
	{
		return add(new PaintStyle(code, current));
	}

	private <R extends MetaRecord> R add(R record)
	{
		records.add(record);
		return record;
	}

	void begin(MetaRecord record)
	{
		current = record;
	}

	void end()
	{
		if(current != null)
			current = current.parent;
	}
}
