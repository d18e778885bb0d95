/*
 * Page for chart-wide plot options: automatic layout, how empty values are plotted, and a one-shot
 * request to reset all formats. updateEnabledState decides which empty-value options apply to the
 * current chart type. saveToModel writes both settings and then handles the reset request.
 */
package com.f1j.swing.chart;

import com.f1j.chart.Constants;
import com.f1j.swing.tools.ControlGroup;
import com.f1j.swing.tools.DialogHolder;

import javax.swing.JCheckBox;

class PlotOptionsDialog extends BaseDialog {
  private JCheckBox autoLayoutBox;

  private JCheckBox resetFormatsBox;

  private ControlGroup emptyValuesOptions;

  PlotOptionsDialog(ChartDialog dialog) {
    super(dialog, 106);
  }

  protected void updateEnabledState() {
    short chartType = super.model.getChartType();
    boolean optionsEnabled = super.model.isAxisChart();
    // The options apply only to axis charts other than bar and column charts. Control 58 further
    // needs a line or scatter chart or interpolation support.
    optionsEnabled = optionsEnabled && chartType != Constants.TYPE_BAR && chartType != Constants.TYPE_COLUMN;
    DialogHolder.setGroupEnabled(this.emptyValuesOptions, optionsEnabled);
    // When the group is disabled, control 58 is not touched here.
    if(optionsEnabled) {
      this.getControl(58).setEnabled(chartType == Constants.TYPE_LINE || chartType == Constants.TYPE_SCATTER || super.model.canInterpolate());
    }

  }

  protected void loadFromModel() throws Throwable {
    // The reset box is never loaded from the model; saveToModel always clears it.
    this.autoLayoutBox.setSelected(super.model.isAutomaticLayout());
    this.controls.setValue(56, super.model.getPlotEmptyValuesType());
  }

  protected void initComponents() {
    super.initComponents();
    this.autoLayoutBox = this.getCheckBox(54);
    this.resetFormatsBox = this.getCheckBox(55);
    this.emptyValuesOptions = this.getControlGroup(18);
  }

  protected void saveToModel() throws Throwable {
    super.model.setAutomaticLayout(this.autoLayoutBox.isSelected());
    super.model.setPlotEmptyValuesType((short)this.controls.getValue(56));
    if(this.resetFormatsBox.isSelected()) {
      // The reset runs only when confirm returns 0. setAllChanged(false) comes before
      // resetFormats, and reload then refreshes the pages from the reset model.
      int answer = this.confirm(this.getMessage(57));
      if(answer == 0) {
        super.format.setAllChanged(false);
        super.model.resetFormats();
        this.reload();
      }
      // The box is cleared whatever the answer, so a later save resets again only if the box is
      // checked anew.
      this.resetFormatsBox.setSelected(false);
    }

  }
}
