/*
 * Element view of a single plotted point, implemented by DataPoint, covering its indexes, formats,
 * label and placement. setPlacement stores a placement and requests a refresh, while
 * storePlacement only stores it. clampedPlacement keeps placement within -1 to 32767, and
 * readFormat applies a Format such as one produced by createFormat.
 */
package com.f1j.chart;

import com.f1j.util.F1Exception;
import com.f1j.util.FormatBuffer;

public interface ChartObject 
{
	public boolean isHidden();

	public boolean isSelected();

	public int getPointIndex();

	public int getSeriesIndex();

	public int getAutoColorIndex();

	public LayoutStyle getBaseFormat();

	public int getCategoryNumber();

	public PointLabel getLabelModel();

	public int getPlacement();

	public int clampedPlacement();

	public Format createFormat();

	public int getIndex();

	public MarkerFormat getMarkerFormat();

	public int getGroupIndex();

	public short getChartType();

	public boolean isFormatted();

	public boolean isLabelledPoint();

	public void setPlacement(int var_placement);

	public void storePlacement(int var_placement);

	public void readFormat(Format var_format) throws F1Exception;

	public void setVisible(boolean var_enabled);

	public FormatBuffer appendTo(FormatBuffer var_out);

	public FormatBuffer formatLabel(FormatBuffer var_out);
}
