package com.f1j.swing.chart;

import com.f1j.swing.JChart;
import com.f1j.util.F1Exception;

/**
 * Dialog for a series (type 9): fill, line and data labels. Points that had the series format take the new one.
 */
public class SeriesFormatDialog extends ChartDialog {
  /*
   * last selected page, shared by all instances
   */
  private static int lastPage;

  public SeriesFormatDialog(JChart chart) throws F1Exception {
    super(chart, true, 84);
    this.initFromSelection();
    this.addFillPage(true);
    this.addLinePage();
    this.addPage(new DataLabelDialog(this));
  }

  boolean isChoiceValid(short type) {
    switch(type) {
      case 9:
        return true;
      default:
        return false;
    }
  }

  protected int getLastPage() {
    return lastPage;
  }

  protected void setLastPage(int page) {
    lastPage = page;
  }
}
