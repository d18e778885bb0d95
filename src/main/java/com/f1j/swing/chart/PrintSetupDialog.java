/*
 * Page-setup dialog for a chart. Its one page copies the model's PageSetup fields into controls
 * and, on OK, writes them back. Because getFormat returns null, ChartDialog hands the page no
 * format and skips setFormat.
 */
package com.f1j.swing.chart;

import com.f1j.chart.Format;
import com.f1j.chart.PageSetup;
import com.f1j.swing.JChart;

/**
 * The page setup of a printed chart: orientation, margins in inches, centring, and how the chart
 * is sized on the page (scale modes 1 as shown, 2 fitted keeping its shape, 3 filling the page).
 */
public class PrintSetupDialog extends ChartDialog {

  public PrintSetupDialog(JChart chart) {
    super(chart, true, 93);
    this.addPage(new PagePage(this));
  }

  Format getFormat() {
    return null;
  }

  static class PagePage extends BaseDialog {
    PagePage(ChartDialog dialog) {
      super(dialog, 110);
    }

    protected void loadFromModel() throws Throwable {
      PageSetup setup = this.model.getPageSetup();
      this.controls.setValue(31, setup.landscape ? 1 : 0);
      // Fields 32 to 35 hold the top, bottom, left and right margins in this order, and
      // saveToModel reads them in the same order.
      double[] margins = {setup.topMargin, setup.bottomMargin, setup.leftMargin, setup.rightMargin};
      for(int i = 0; i < 4; i++) {
        this.getTextField(32 + i).setText(Double.toString(margins[i]));
      }
      this.getCheckBox(36).setSelected(setup.hCenter);
      this.getCheckBox(37).setSelected(setup.vCenter);
      // Scale modes 1 to 3 map to choice indexes 0 to 2; for example, mode 3 selects index 2, and
      // a mode below 1 shows index 0.
      this.controls.setValue(38, Math.max(0, setup.scaleMode - 1));
    }

    protected void saveToModel() throws Throwable {
      PageSetup setup = this.model.getPageSetup();
      double[] margins = new double[4];
      // All four margins are parsed before any field is set. Text such as "abc" throws
      // NumberFormatException with the setup untouched, and ChartDialog then selects this page and
      // shows the error.
      for(int i = 0; i < 4; i++) {
        margins[i] = Double.parseDouble(this.getTextField(32 + i).getText().trim());
      }
      setup.landscape = this.controls.getValue(31) == 1;
      setup.topMargin = margins[0];
      setup.bottomMargin = margins[1];
      setup.leftMargin = margins[2];
      setup.rightMargin = margins[3];
      setup.hCenter = this.getCheckBox(36).isSelected();
      setup.vCenter = this.getCheckBox(37).isSelected();
      setup.scaleMode = this.controls.getValue(38) + 1;
    }
  }
}
