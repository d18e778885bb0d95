package com.f1j.swing.chart;

import com.f1j.chart.Format;
import com.f1j.swing.JChart;

/**
 * How the series are shown: side by side, stacked or stacked to 100%, colors varied by point, and
 * how far pie slices are pulled out. It edits no format.
 */
public class ChartViewDialog extends ChartDialog {

  public ChartViewDialog(JChart chart) {
    super(chart, true, 92);
    this.addPage(new ViewPage(this));
  }

  Format getFormat() {
    return null;
  }

  static class ViewPage extends BaseDialog {
    ViewPage(ChartDialog dialog) {
      super(dialog, 108);
    }

    protected void loadFromModel() throws Throwable {
      this.controls.setValue(25, this.model.getChartView());
      this.getCheckBox(26).setSelected(this.model.isVaryColors());
      this.getTextField(27).setText(Integer.toString(this.model.getExplosion()));
    }

    protected void saveToModel() throws Throwable {
      this.model.setChartView((short)this.controls.getValue(25));
      this.model.setVaryColors(this.getCheckBox(26).isSelected());
      this.model.setExplosion(this.getIntValue(this.getTextField(27)));
    }
  }
}
