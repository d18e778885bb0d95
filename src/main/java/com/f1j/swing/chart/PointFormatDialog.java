package com.f1j.swing.chart;

import com.f1j.swing.JChart;
import com.f1j.util.F1Exception;

/**
 * Dialog for a data point (type 11): fill, line and its data label.
 */
public class PointFormatDialog extends ChartDialog {
  /*
   * last selected page, shared by all instances
   */
  private static int lastPage;

  public PointFormatDialog(JChart chart) throws F1Exception {
    super(chart, true, 87);
    this.initFromSelection();
    this.addFillPage(true);
    this.addLinePage();
    this.addPage(new DataLabelDialog(this));
  }

  boolean isChoiceValid(short type) {
    switch(type) {
      case 11:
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
