package com.f1j.chart;

import com.f1j.paint.Legend;
import com.f1j.paint.Rect;
import com.f1j.util.F1Exception;

/**
 * Group-level access to series items by index, plus chart type, range, visibility and defaults.
 * It is the model of the legend: its box, its entries (the items) and the legend settings.
 */
public interface ChartGroup extends FrameSource, LayoutStyle 
{
	public boolean isStacked();

	public int getGroupCount();

	public int getGroupIndex();

	public SeriesItem getSeries(int var_index);

	public int getAxisIndex();

	public String[] getCategoryLabels();

	public short getChartType();

	public Legend getLegend();

	public boolean isShowingLabels();

	public boolean isSmoothed();

	public boolean isEnabled();

	public void setChartType(short var_type);

	/**
	 * Keeps the size of the legend's last layout, in units.
	 */
	public void setLayoutSize(int var_width, int var_height);

	public void setVisible(boolean var_isVisible);

	public void applyDefaults();

	public void resetAll();

	public StateData getTextFormat();

	public Format createFormat();

	public void applyFormat(Format var_format) throws F1Exception;

	public int getPosition();

	public boolean isVertical();

	public boolean isTextVertical();

	public boolean isAutoShrink();

	public Rect getManualBounds();

	public int getFontSize();

	public int getMinFontSize();

	public void clearSelection();
}
