/*
 * Property sheet for a title taken from the chart selection, with fill, line, font and resource
 * pages. isChoiceValid accepts selection types 2 and 6, and the last shown page is kept in a
 * static field shared by all instances.
 */
package com.f1j.swing.chart;

import com.f1j.swing.JChart;
import com.f1j.util.F1Exception;

public class TitleFormatDialog
  extends ChartDialog {

  /*
   * last page
   */
  private static int lastPage;

  public TitleFormatDialog(JChart chart) throws F1Exception {
    super(chart, true, 98);
    this.initFromSelection();
    this.addFillPage(true);
    this.addLinePage();
    this.addFontPage();
    this.addResourcePage(65214);
  }

  boolean isChoiceValid(short type) {
    switch(type) {
      case 2:
      case 6:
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
