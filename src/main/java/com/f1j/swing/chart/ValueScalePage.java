package com.f1j.swing.chart;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Scale page of the selected value axis. Each scale setting the layout holds has a field (46, 48,
 * 50, 52 for the minimum, maximum, major unit and categories between labels) and may have an
 * automatic check box before it, which leaves the setting to the chart.
 */
class ValueScalePage extends BaseDialog {
  ValueScalePage(ChartDialog dialog) {
    this(dialog, 111);
  }

  ValueScalePage(ChartDialog dialog, int pageId) {
    super(dialog, pageId);
  }

  public void actionPerformed(ActionEvent event) {
    this.updateEnabledState();
    super.actionPerformed(event);
  }

  protected void updateEnabledState() {
    for(int part = 0; part < 4; part++) {
      JCheckBox automatic = this.getCheckBox(45 + 2 * part);
      if(automatic != null) {
        this.getTextField(46 + 2 * part).setEnabled(!automatic.isSelected());
      }
    }
  }

  protected void loadFromModel() throws Throwable {
    for(int part = 0; part < 4; part++) {
      JTextField field = this.getTextField(46 + 2 * part);
      if(field != null) {
        double value = this.model.getScaleValue(part);
        field.setText(Double.isNaN(value) ? "" : Double.toString(value));
        if(this.getCheckBox(45 + 2 * part) != null) {
          this.getCheckBox(45 + 2 * part).setSelected(Double.isNaN(value));
        }
      }
    }
  }

  protected void saveToModel() throws Throwable {
    for(int part = 0; part < 4; part++) {
      JTextField field = this.getTextField(46 + 2 * part);
      JCheckBox automatic = this.getCheckBox(45 + 2 * part);
      if(field != null) {
        this.model.setScaleValue(part, automatic != null && automatic.isSelected() ? Double.NaN : Double.parseDouble(field.getText().trim()));
      }
    }
  }
}
