package com.f1j.swing.chart;

import com.f1j.chart.Format;
import com.f1j.swing.JChart;

/**
 * Whole-chart dialog. Size and position are fixed, and the plot options page is added last.
 */
public class ChartFormatDialog
  extends ChartDialog {

  /**
   * last selected page, shared by all instances
   */
  private static int lastPage;

  public ChartFormatDialog(JChart chart) {
    super(chart, true, 82);
    this.addFillPage(false);
    this.addLinePage();
    this.addFontPage();
    this.setSizeEditable(false);
    this.setPositionEditable(false);
    this.addPage(new PlotOptionsDialog(this));
  }

  /**
   * @return The last selected page
   */
  protected int getLastPage() {
    return lastPage;
  }

  /**
   * @return The result of ChartModel.getChartFormat
   */
  Format getFormat() throws Throwable {
    return this.model.getChartFormat();
  }

  protected void setLastPage(int page) {
    lastPage = page;
  }

  /**
   * @param format The format settings for chart
   */
  void setFormat(Format format) throws Throwable {
    this.model.setChartFormat(format);
  }
}
