/*
 * One plotted point of a ChartSeries, holding its cell values as array elements plus its own fill,
 * marker, label and legend-view formats. loadFromSeries copies the series formats and sizes the
 * slots by chart type through updateType, and refreshValues then fills each slot from the model.
 * computeValue turns a slot into a number, and the value, total, percentage and label methods
 * build on it. Changes ask the workbook to repaint, refresh or fully redraw this point, each with
 * different flags.
 */
package com.f1j.chart;

import com.f1j.util.CellValue;
import com.f1j.util.CopyInfo;
import com.f1j.util.F1Exception;
import com.f1j.util.FormatBuffer;
import com.f1j.util.Obj;
import com.f1j.util.ObjArray;
import com.f1j.util.ValueFormat;

public class DataPoint extends ObjArray implements ChartObject
{
	ChartSeries parent;
	private int index;
	public FillableFormat chartFormat;
	public PointLabelFormat labelFormat;
	public MarkerFormat markerFormat;
	public AbstractSeriesFormat seriesFormat;
	public boolean enabled;
	public int placement;
	
	/**
	 * parent is assigned first because getWorkbook, which the format constructors below use, reads
	 * it.
	 */
	DataPoint(ChartSeries var_parent, int var_index)
	{
		super();

		parent = var_parent;
		index = var_index;
		chartFormat = new FillableFormat(getWorkbook());
		labelFormat = new PointLabelFormat(this);
		markerFormat = new MarkerFormat();
		seriesFormat = new DataPointView(this);
	}

	/**
	 * The copy info must be a SeriesCopyInfo. The index 0 given here is overwritten by copy.
	 */
	public Obj clone(CopyInfo var_copyInfo) throws F1Exception
	{
		DataPoint var_point = new DataPoint(((SeriesCopyInfo) var_copyInfo).series, 0);
		var_point.copy(this, var_copyInfo);
		return var_point;
	}

	public void copy(Obj var_source, CopyInfo var_copyInfo) throws F1Exception
	{
		DataPoint var_point = (DataPoint) var_source;
		chartFormat.copyFrom(var_point.chartFormat);
		markerFormat.copyFrom(var_point.markerFormat);
		labelFormat.copyFrom(var_point.labelFormat);
		seriesFormat.copyFrom(var_point.seriesFormat);
		index = var_point.index;
		enabled = var_point.enabled;
		placement = var_point.placement;
		setSize(var_point.count, true);
	}

	public boolean isHidden()
	{
		return parent.isHidden();
	}

	public boolean isSelected()
	{
		// True only for an enabled point in a stacked series whose unadjusted slot-0 value is
		// negative.
		return enabled && isStacked() && getAdjustedValue(false) < 0;
	}

	/**
	 * A placement of -1, or one equal to the group's placement, counts as default. Any placement
	 * counts as default when the workbook hides percentages.
	 */
	public boolean usesDefaultFormat()
	{
		return matchesSeries() && enabled == parent.enabled &&
				(getWorkbook().isPercentHidden() || placement == -1 || placement == getGroup().placement);
	}

	public boolean matchesSeries()
	{
		return chartFormat.isSameAs(parent.format) &&
				markerFormat.isSameAs(parent.marker) &&
				labelFormat.labelType == parent.labelFormat.labelType;
	}

	void resetLabels()
	{
		labelFormat.initFont();
		seriesFormat.initFont();
	}

	/**
	 * With varied colors each point is colored by its own index, otherwise by its series index.
	 * getSeriesIndex reports this same value.
	 */
	public int getDisplayIndex() {
		return getGroup().isVaryColors() ? getIndex() : getGroupIndex();
	}

	public int getPointIndex()
	{
		return index;
	}

	public int getSeriesIndex()
	{
		return getDisplayIndex();
	}

	public int getAutoColorIndex()
	{
		return AutoColors.backgroundIndex(getDisplayIndex(), parent.usesAlternateColors());
	}

	public LayoutStyle getBaseFormat()
	{
		return chartFormat;
	}

	public int getCategoryNumber()
	{
		return getGroup().getPointRange().getCategoryNumber(index);
	}

	ChartBook getWorkbook()
	{
		return parent.getChart();
	}

	public PointLabel getLabelModel()
	{
		return labelFormat;
	}

	ChartDataModel getChartModel()
	{
		return parent.getModel();
	}

	/**
	 * Yields 0 in three cases: when var_useChartType is set and the point lies outside the group's
	 * range; when a slot is missing and the chart type does not accept missing values; or when the
	 * cell is not of type 1 or 3.
	 */
	private double computeValue(int var_index, boolean var_useChartType)
	{
		double var_value = 0;

		if (var_useChartType && !getGroup().getPointRange().contains(index))
		{
			return 0;
		}

		if (hasAllValues())
		{
			CellValue var_cell;
			var_cell = getPoint(var_index);

			if (var_cell != null && var_cell.type != 0 &&
					(var_cell.type != 4 || (short) var_cell.value != 7))
			{
				if (var_cell.type == 1 || var_cell.type == 3)
				{
					var_value = var_cell.getNumber(getWorkbook().getGroup());
				}
			}
		}
		return var_value;
	}

	public int getPlacement()
	{
		return placement;
	}

	/**
	 * Example: -5 gives -1, 40000 gives 32767, and 3 stays 3.
	 */
	public int clampedPlacement()
	{
		return (placement < -1) ? -1 : (placement > 0x7fff) ? 0x7fff : placement;
	}

	public Format createFormat()
	{
		FormatImpl var_result = new FormatImpl(getWorkbook());
		chartFormat.writeAll(var_result);
		markerFormat.writeMarker(var_result);
		labelFormat.writeValueFormat(var_result);
		var_result.indexes2Values();
		return var_result;
	}

	public int getIndex()
	{
		return index;
	}

	public int getGroupIndex()
	{
		return parent.getSeriesIndex();
	}

	public short getChartType()
	{
		return parent.getChartType();
	}

	public MarkerFormat getMarkerFormat()
	{
		return markerFormat;
	}

	public FormatBuffer formatValue(FormatBuffer var_fb)
	{
		return formatLabel(var_fb);
	}

	public String getDisplayText()
	{
		return formatLabel(getWorkbook().getScratchBuffer()).toString();
	}

	PlotGroup getGroup()
	{
		return parent.group;
	}

	/**
	 * Slots at or beyond count read as missing.
	 */
	CellValue getPoint(int var_index)
	{
		if (var_index >= count)
		{
			return null;
		}
		else
		{
			return (CellValue) elements[var_index];
		}
	}

	ValueFormat getFormatValue(int var_index)
	{
		CellValue var_cell;
		var_cell = getPoint(var_index);

		if (var_cell != null)
		{
			return var_cell.getFormat();
		}
		else
		{
			return null;
		}
	}

	double getTotal()
	{
		return computeValue(2, true);
	}

	ValueFormat getPrimaryText()
	{
		return getFormatValue(2);
	}

	/**
	 * Points with a single slot use their category number from the group's point range instead.
	 */
	double getDefaultValue()
	{
		return count > 1 ? computeValue(1, true) : getCategoryNumber();
	}

	ValueFormat getSecondaryText()
	{
		return getFormatValue(1);
	}

	double getOriginalValue()
	{
		return count > 1 ? computeValue(1, false) : getCategoryNumber();
	}

	/**
	 * With var_selected in a stacked group, the slot-0 values of the visited series in the
	 * parent's stack group are added. A stacked parent adds a value only when it has the same sign
	 * as the running total. Example: starting at 4 with visited values 2 and -3, a stacked parent
	 * gives 6 and an unstacked one gives 3. In percent mode the sum is divided by the parent's
	 * point total, and a zero total returns 0.
	 */
	double getAdjustedValue(boolean var_selected)
	{
		double var_value = computeValue(0, true);

		if(var_selected)
		{
			PlotGroup var_group = getGroup();
			if (var_group.isStacked())
			{
				int var_count = parent.getGroupSeriesCount();
				boolean var_accumulate = isStacked() ? false : true;
				for (int var_index = 0; var_index < var_count; var_index++)
				{
					ChartSeries var_other = var_group.getSeries(var_index);
					if(var_other.stackGroup == parent.stackGroup )
					{
						DataPoint var_point = var_other.getPoint(index);
						double var_v = var_point.computeValue(0, true);
						if (var_accumulate || (var_value >= 0 && var_v >= 0) ||
								(var_value < 0 && var_v < 0))
						{
							var_value += var_v;
						}
					}
				}
				if (var_group.percent)
				{
					double var_divisor = parent.getPointTotal(index);
					if (var_divisor == 0)
					{
						return 0;
					}
					var_value = var_value / var_divisor;
				}
			}
		}
		return var_value;
	}

	double getAbsoluteValue()
	{
		double var_value = getAdjustedValue(false);

		if (var_value < 0)
		{
			return 0 - var_value;
		}
		else
		{
			return var_value;
		}
	}

	ValueFormat getTitleText()
	{
		return getFormatValue(0);
	}

	double getRawValue()
	{
		return computeValue(0, false);
	}

	/**
	 * Magnitude of the slot-0 value as a share of the series total.
	 */
	double getPercentage()
	{
		return getAbsoluteValue() / parent.getTotal();
	}

	FormatBuffer formatPercentage()
	{
		ChartBook var_book = getWorkbook();
		return var_book.formatValue(var_book.toCellValue(
				getPercentage()), var_book.getPercentFormat(), var_book.getScratchBuffer());
	}

	/**
	 * Placement -1 means the group default. updateType sizes the value slots, which refreshValues
	 * then fills.
	 */
	void loadFromSeries()
	{
		markerFormat.copyFrom(parent.marker);
		chartFormat.copyFrom(parent.format);
		labelFormat.copyFrom(parent.labelFormat);
		seriesFormat.activate();
		enabled = parent.enabled;
		placement = -1;
		updateType();
	}

	void requestRefresh()
	{
		requestRecalc(192);
	}

	void requestRecalc(int var_flags)
	{
		getWorkbook().invalidatePoint(var_flags, parent.getSeriesIndex(), index);
	}

	void requestFullRedraw()
	{
		requestRecalc(1536);
	}

	public boolean isStacked()
	{
		return parent.isStacked();
	}

	public boolean isFormatted()
	{
		return enabled;
	}

	public boolean isLabelledPoint()
	{
		return getGroup().getPointRange().contains(index) && hasAllValues();
	}

	// False when any value slot is empty or holds the error code 7.
	private boolean hasAllValues()
	{
		if (acceptsMissingValues())
		{
			return true;
		}
		int var_pi = count;
		while (var_pi-- > 0)
		{
			CellValue var_cell = getPoint(var_pi);
			if (var_cell == null || var_cell.type == 0 ||
					(var_cell.type == 4 && (short) var_cell.value == 7))
			{
				return false;
			}
		}
		return true;
	}

	void requestRepaint()
	{
		getWorkbook().invalidatePoint(64, parent.getSeriesIndex(), index);
	}

	/**
	 * The group's default placement is stored as -1, so it is recorded as default. A refresh is
	 * requested only when the stored value changes.
	 */
	public void setPlacement(int var_placement)
	{
		if (var_placement == getGroup().getDefaultPlacement())
		{
			var_placement = -1;
		}
		if (placement != var_placement)
		{
			placement = var_placement;
			requestRefresh();
		}
	}

	/**
	 * Same -1 mapping as setPlacement, but no refresh is requested.
	 */
	public void storePlacement(int var_placement)
	{
		if (var_placement == getGroup().getDefaultPlacement())
		{
			var_placement = -1;
		}
		placement = var_placement;
	}

	void resetPoint()
	{
		seriesFormat.releaseFont();
		labelFormat.releaseFont();
	}

	/**
	 * Values are converted to indexes before the format objects read them, mirroring createFormat,
	 * which writes indexes and converts them to values last. Update mode 1 forces a full redraw
	 * instead of a refresh.
	 */
	public void readFormat(Format var_format) throws F1Exception
	{
		FormatImpl var_impl = (FormatImpl)var_format;
		var_impl.values2Indexes();
		chartFormat.readFormat(var_impl);
		markerFormat.readMarker(var_impl);
		labelFormat.readValueFormat(var_impl);
		parent.formatChanged();
		if (getGroup().getUpdateMode() == 1)
		{
			requestFullRedraw();
		}
		else
		{
			requestRefresh();
		}
	}

	public void setVisible(boolean var_enabled)
	{
		if (enabled != var_enabled)
		{
			enabled = var_enabled;
			requestRepaint();
		}
	}

	/**
	 * Scatter points keep two value slots, bubbles three, and any other type one.
	 */
	void updateType()
	{

		switch (getChartType())
		{
		case Constants.TYPE_SCATTER:
			setSize(2, true);
			break;
		case Constants.TYPE_BUBBLE:
			setSize(3, true);
			break;
		default:
			setSize(1, true);
			break;
		}
	}

	/**
	 * Relies on count having been set by updateType or copy. Each slot pi is read from the model
	 * at series, point and pi.
	 */
	void refreshValues()
	{
		int seriesIndex = parent.getSeriesIndex();
		ChartDataModel model = getChartModel();
		int pi = count;

		while (pi-- > 0)
		{
			elements[pi] = model.getItemAt(seriesIndex, index, pi);
		}
	}

	/**
	 * Area, line, step, scatter and bubble types accept missing values only when the group's
	 * valueMode is 1. Columns and bars always accept them. Pies, doughnuts and unlisted types
	 * never do.
	 */
	private boolean acceptsMissingValues()
	{
		switch (getChartType())
		{
		case Constants.TYPE_AREA: 
		case Constants.TYPE_LINE: 
		case Constants.TYPE_STEP: 
		case Constants.TYPE_SCATTER: 
		case Constants.TYPE_BUBBLE: 
			if (getGroup().valueMode != 1)
			{
				return false;
			}
			return true;
		case Constants.TYPE_COLUMN: 
		case Constants.TYPE_BAR: 
			return true;
		case Constants.TYPE_DOUGHNUT: 
		case Constants.TYPE_PIE: 
			return false;
		}
		return false;
	}

	/**
	 * Each formatted piece comes back in the workbook's scratch buffer, so it is copied into
	 * var_fb before the next formatPoint or formatPercentage call reuses that buffer. Scatter and
	 * bubble points list slot 1, then slot 0, then slot 2 for bubbles, separated by ", ". Other
	 * types give the slot-0 text followed by the percentage in parentheses, unless percentages are
	 * hidden.
	 */
	public FormatBuffer appendTo(FormatBuffer var_fb)
	{
		switch (getChartType())
		{
		case Constants.TYPE_SCATTER: 
		case Constants.TYPE_BUBBLE: 
			FormatBuffer var_buff = formatPoint(1);
			char[] var_chars = var_buff.buf;
			int var_pos = var_buff.len;
			var_fb.reserve(var_pos);
			arraycopy(var_chars, 0, var_fb.buf, var_fb.len, var_pos);
			var_fb.len += var_pos;
			var_fb.append(", ");
			var_buff = formatPoint(0);
			var_chars = var_buff.buf;
			var_pos = var_buff.len;
			var_fb.reserve(var_pos);
			arraycopy(var_chars, 0, var_fb.buf, var_fb.len, var_pos);
			var_fb.len += var_pos;
			if (getChartType() == Constants.TYPE_BUBBLE)
			{
				var_fb.append(", ");
				var_buff = formatPoint(2);
				var_chars = var_buff.buf;
				var_pos = var_buff.len;
				var_fb.reserve(var_pos);
				arraycopy(var_chars, 0, var_fb.buf, var_fb.len, var_pos);
				var_fb.len += var_pos;
			}
			break;
		default: 
			var_buff = formatPoint(0);
			var_chars = var_buff.buf;
			var_pos = var_buff.len;
			var_fb.reserve(var_pos);
			arraycopy(var_chars, 0, var_fb.buf, var_fb.len, var_pos);
			var_fb.len += var_pos;
			if (!getWorkbook().isPercentHidden())
			{
				var_fb.append(" (");
				var_buff = formatPercentage();
				var_chars = var_buff.buf;
				var_pos = var_buff.len;
				var_fb.reserve(var_pos);
				arraycopy(var_chars, 0, var_fb.buf, var_fb.len, var_pos);
				var_fb.len += var_pos;
				var_fb.append(")");
			}
		}
		return var_fb;
	}

	/**
	 * With numeric categories, the result is the formatted slot 1, returned in the scratch buffer
	 * rather than in var_fb, or var_fb cleared when that slot is missing. Otherwise the category
	 * label is appended to var_fb. Callers must therefore use the returned buffer.
	 */
	public FormatBuffer formatLabel(FormatBuffer var_fb)
	{
		DataLabels dataLabels = getGroup().dataLabels;

		if (dataLabels.hasNumericCategories()) 
		{
			CellValue var_value = getPoint(1);
			if (var_value != null && var_value.type != 0 && 
					(var_value.type != 4 || (short) var_value.value != 7))
				return formatPoint(1);
			else
			{
				var_fb.clear();
				return var_fb;
			}
		} 
		else
			return dataLabels.categories.appendLabel(index, var_fb);
	}

	FormatBuffer formatPoint(int var_index)
	{
		ChartBook var_book = getWorkbook();
		return var_book.formatValue(var_book.toCellValue(
				computeValue(var_index, true)), null, var_book.getScratchBuffer());
	}
}
