package com.f1j.swing.chart;

import com.f1j.chart.Format;
import com.f1j.swing.JChart;

/**
 * Plot dialog with fill, line, axis and layout pages. The plot size can be edited.
 */
public class PlotFormatDialog
  extends ChartDialog {

  /*
   * last selected page, shared by all instances
   */
  private static int lastPage;

  public PlotFormatDialog(JChart chart) {
    super(chart, true, 90);
    this.addFillPage(true);
    this.addLinePage();
    AxisCountDialog axisPage = new AxisCountDialog(this);
    this.addPage(axisPage);
    // The axis page stays disabled for non-axis charts. This is decided once, at construction.
    this.setPageEnabled(axisPage, this.model.isAxisChart());
    this.addLayoutPage();
    this.setSizeEditable(true);
  }

  /**
   * @return The last selected page
   */
  protected int getLastPage() {
    return lastPage;
  }

  /**
   * @return The result of ChartModel.getPlotFormat
   */
  Format getFormat() throws Throwable {
    return this.model.getPlotFormat();
  }

  protected void setLastPage(int page) {
    lastPage = page;
  }

  /**
   * @param format The format settings for plot
   */
  void setFormat(Format format) throws Throwable {
    this.model.setPlotFormat(format);
  }
}
