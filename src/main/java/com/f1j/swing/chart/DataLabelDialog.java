/*
 * Page that edits a format's data label type through control 67. Controls 69 and 71 are disabled
 * on axis charts, and 72 is enabled only when the chart has bubble series.
 */
package com.f1j.swing.chart;

class DataLabelDialog extends BaseDialog {
  DataLabelDialog(ChartDialog dialog) {
    super(dialog, 114);
  }

  protected void updateEnabledState() {
    boolean axisChart = this.model.isAxisChart();
    this.getControl(69).setEnabled(!axisChart);
    this.getControl(71).setEnabled(!axisChart);
    this.getControl(72).setEnabled(this.model.hasBubbleSeries());
  }

  protected void loadFromModel() throws Throwable {
    // When format attribute 500 is undefined, control 67 keeps its current value, yet saveToModel
    // always writes it back.
    if(!this.format.isUndefined((short)500)) {
      this.controls.setValue(67, this.format.getDataLabelType());
    }

  }

  protected void saveToModel() throws Throwable {
    this.format.setDataLabelType((short)this.controls.getValue(67));
  }
}
