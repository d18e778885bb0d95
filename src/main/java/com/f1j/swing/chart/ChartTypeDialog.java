package com.f1j.swing.chart;

import com.f1j.chart.Format;
import com.f1j.swing.JChart;

/**
 * Chooses the chart type; it edits no format.
 */
public class ChartTypeDialog extends ChartDialog {

  public ChartTypeDialog(JChart chart) {
    super(chart, true, 91);
    this.addPage(new TypePage(this));
  }

  Format getFormat() {
    return null;
  }

  /**
   * One radio button a chart type, in the order of the type codes.
   */
  static class TypePage extends BaseDialog {
    TypePage(ChartDialog dialog) {
      super(dialog, 107);
    }

    protected void loadFromModel() throws Throwable {
      this.controls.setValue(24, this.model.getChartType());
    }

    protected void saveToModel() throws Throwable {
      this.model.setChartType((short)this.controls.getValue(24));
    }
  }
}
