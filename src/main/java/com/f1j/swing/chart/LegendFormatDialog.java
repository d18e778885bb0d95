package com.f1j.swing.chart;

import com.f1j.chart.Format;
import com.f1j.swing.JChart;

/**
 * Legend dialog with fill, line and font pages. Only the position is made editable; size is left
 * unchanged.
 */
public class LegendFormatDialog extends ChartDialog {
  /*
   * last selected page, shared by all instances
   */
  private static int lastPage;

  public LegendFormatDialog(JChart chart) {
    super(chart, true, 86);
    this.addFillPage(true);
    this.addLinePage();
    this.addFontPage();
    this.addPage(new LegendVisibleDialog(this));
    this.setPositionEditable(true);
  }

  /**
   * @return The last selected page
   */
  protected int getLastPage() {
    return lastPage;
  }

  /**
   * @return The result of ChartModel.getLegendFormat
   */
  Format getFormat() throws Throwable {
    return this.model.getLegendFormat();
  }

  protected void setLastPage(int page) {
    lastPage = page;
  }

  /**
   * @param format The format settings for legend
   */
  void setFormat(Format format) throws Throwable {
    this.model.setLegendFormat(format);
  }
}
