package com.f1j.swing.chart;

import com.f1j.swing.JChart;
import com.f1j.util.F1Exception;

/**
 * Dialog for data labels (types 10 and 12): fill, line, font, number format and what they show.
 */
public class LabelFormatDialog extends ChartDialog {
  /*
   * last selected page, shared by all instances
   */
  private static int lastPage;

  public LabelFormatDialog(JChart chart) throws F1Exception {
    super(chart, true, 85);
    this.initFromSelection();
    this.addFillPage(true);
    this.addLinePage();
    this.addFontPage();
    this.addNumberPage();
    this.addPage(new DataLabelDialog(this));
  }

  boolean isChoiceValid(short type) {
    switch(type) {
      case 10:
      case 12:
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
