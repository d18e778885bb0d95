package com.f1j.swing.chart;

import com.f1j.swing.JChart;
import com.f1j.util.F1Exception;

/**
 * Dialog for a legend entry (type 22), with a font page only.
 */
public class LegendEntryDialog extends ChartDialog {
  /*
   * last selected page, shared by all instances
   */
  private static int lastPage;

  public LegendEntryDialog(JChart chart) throws F1Exception {
    super(chart, true, 799);
    this.initFromSelection();
    this.addFontPage();
  }

  boolean isChoiceValid(short type) {
    switch(type) {
      case 22:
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
