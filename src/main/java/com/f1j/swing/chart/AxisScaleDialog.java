/*
 * Property sheet for an axis taken from the chart selection. It adds line, scale, font, number,
 * resource and axis-option pages. The scale page follows the axis scale type: 0 category, 1 value,
 * 2 log, and any other value adds none. Only selection type 5 is accepted, and the last shown page
 * is kept in a static field shared by every instance.
 */
package com.f1j.swing.chart;

import com.f1j.swing.JChart;
import com.f1j.util.F1Exception;

public class AxisScaleDialog
  extends ChartDialog {
  private static int lastPage;

  public AxisScaleDialog(JChart chart) throws F1Exception {
    super(chart, true, 81);
    this.initFromSelection();
    this.addLinePage();
    // the scale page depends on the axis scale type
    switch(this.model.getAxisScaleType()) {
      case 0:
        this.addPage(new CategoryScalePage(this));
        break;
      case 1:
        this.addPage(new ValueScalePage(this));
        break;
      case 2:
        this.addPage(new LogScalePage(this));
      default:
        break;
    }

    this.addFontPage();
    this.addNumberPage();
    this.addResourcePage(65215);
    this.addPage(new AxisOptionsPage(this));
  }

  boolean isChoiceValid(short type) {
    switch(type) {
      case 5:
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
