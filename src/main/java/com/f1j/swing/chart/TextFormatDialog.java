package com.f1j.swing.chart;

import com.f1j.swing.JChart;
import com.f1j.util.F1Exception;

/**
 * Dialog for the text selections (types 7, 8 and 13 to 16): fill, line and font.
 */
public class TextFormatDialog extends ChartDialog {
  /*
   * last selected page, shared by all instances
   */
  private static int lastPage;

  public TextFormatDialog(JChart chart) throws F1Exception {
    super(chart, true, 83);
    this.initFromSelection();
    this.addFillPage(true);
    this.addLinePage();
    this.addFontPage();
  }

  boolean isChoiceValid(short type) {
    switch(type) {
      case 7:
      case 8:
      case 13:
      case 14:
      case 15:
      case 16:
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
