package com.f1j.swing.chart;

import com.f1j.swing.JChart;
import com.f1j.util.F1Exception;

/**
 * Dialog for the line selections (types 17, 18, 20 and 21), with a line page only.
 */
public class LineFormatDialog extends ChartDialog {
  /*
   * last selected page, shared by all instances
   */
  private static int lastPage;

  public LineFormatDialog(JChart chart) throws F1Exception {
    super(chart, true, 88);
    this.initFromSelection();
    this.addLinePage();
  }

  boolean isChoiceValid(short type) {
    switch(type) {
      case 17:
      case 18:
      case 20:
      case 21:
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
