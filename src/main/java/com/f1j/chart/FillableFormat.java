/*
 * Line format, fill format and a shadow flag for a chart element, with copying, comparison, and
 * transfer to and from a FormatImpl. createFormat writes the fill and then converts indexes to
 * values. applyFormat converts values to indexes before reading and then calls the onReset hook,
 * which subclasses override to mark their element dirty.
 */
package com.f1j.chart;

import com.f1j.paint.FillFormat;
import com.f1j.paint.LineFormat;
import com.f1j.util.F1Exception;
import com.f1j.util.Obj;

public class FillableFormat extends Obj implements LayoutStyle
{
	public FillFormat fillFormat;
	public LineFormat lineFormat;
	public boolean fillShadow;
	ChartBook context;
	
	FillableFormat(ChartBook var_book)
	{
		context = var_book;
		fillFormat = new FillFormat();
		lineFormat = new LineFormat();
	}

	public void copyFrom(FillableFormat var_format)
	{
		lineFormat.copyFrom(var_format.lineFormat);
		fillFormat.copyFrom(var_format.fillFormat);
		fillShadow = var_format.fillShadow;
	}

	public boolean isSameAs(FillableFormat var_format)
	{
		if (lineFormat.isSameAs(var_format.lineFormat) && fillFormat.isSameAs(var_format.fillFormat) &&
				fillShadow == var_format.fillShadow)
		{
			return true;
		}
		return false;
	}

	public FillFormat getFillFormat()
	{
		return fillFormat;
	}

	public Format createFormat()
	{
		FormatImpl var_result = new FormatImpl(context);
		writeAll(var_result);
		var_result.indexes2Values();
		return var_result;
	}

	void writeFill(FormatImpl var_format)
	{
		var_format.storeFillFormat(fillFormat);
		var_format.storeLineFormat(lineFormat);
		var_format.setFillShadow(fillShadow);
	}

	void writeAll(FormatImpl var_format)
	{
		writeFill(var_format);
	}

	public LineFormat getLineFormat()
	{
		return lineFormat;
	}

	PlotGroup getGroupInfo() 
	{
		return context.groupInfo;
	}

	/**
	 * With clearColors the line color index becomes 255 and the fill color index 0. Otherwise the
	 * existing indexes stay.
	 */
	public void setDefaults(boolean clearColors)
	{
		lineFormat.setAuto(true);
		fillFormat.setAuto(true);
		if (clearColors) 
		{
			lineFormat.setColorIndex(255);
			fillFormat.setColorIndex(0);
		}
		fillShadow = false;
	}

	void onReset()
	{
	}

	/**
	 * A shadow always gives false. Otherwise, line=true asks whether both parts are none, and
	 * line=false whether both are automatic.
	 */
	public boolean isDefined(boolean line)
	{
		if (fillShadow)
		{
			return false;
		}
		
		if (line)
		{    
			if (lineFormat.isNone() && fillFormat.isNone())
			{
				return true;
			}
		} 
		else
		{
			if (lineFormat.isAuto() && fillFormat.isAuto())
			{
				return true;
			}
		}
		return false;
	}

	public boolean hasShadow()
	{
		return fillShadow;
	}

	public void applyFormat(Format var_format) throws F1Exception
	{
		FormatImpl var_impl = (FormatImpl)var_format;
		var_impl.values2Indexes();
		readFormat(var_impl);
		onReset();
	}

	void readFormat(FormatImpl var_format)
	{
		readFill(var_format);
	}

	/**
	 * Only the parts present in the format are loaded. The shadow flag is read only together with
	 * a fill and only when change flag 508 is set, so a partial format leaves the rest untouched.
	 */
	void readFill(FormatImpl var_format)
	{
		if(var_format.hasLineFormat())
		{
			var_format.loadLineFormat(lineFormat);
		}
		
		if(var_format.hasFillFormat())
		{
			var_format.loadFillFormat(fillFormat);
			if (var_format.isChanged((short) 508))
			{
				fillShadow = var_format.isFillShadow();
			}
		}
	}
}
