/*
 * Moves check boxes 53, 54 and 55 to and from the model for one axis, with load and save deriving
 * the same axis type and position from the chart selection.
 */
package com.f1j.swing.chart;

/**
 * Whether the selected axis and its gridlines show. Selection index 0 is the category axis, the
 * others the value axes.
 */
class AxisOptionsPage extends BaseDialog {
  AxisOptionsPage(ChartDialog dialog) {
    super(dialog, 117);
  }

  protected void loadFromModel() throws Throwable {
    int index = this.model.getSelection().getIndex();
    // Selection 0 gives type 0 at position 0, selection 1 type 1 at 0, and selection 2 type 1 at
    // 1, as value axes count from selection 1.
    short type = (short)(index == 0 ? 0 : 1);
    this.getCheckBox(53).setSelected(this.model.isAxisVisible(type, Math.max(0, index - 1)));
    this.getCheckBox(54).setSelected(this.model.isMajorGridVisible(type, Math.max(0, index - 1)));
    this.getCheckBox(55).setSelected(this.model.isMinorGridVisible(type, Math.max(0, index - 1)));
  }

  protected void saveToModel() throws Throwable {
    int index = this.model.getSelection().getIndex();
    short type = (short)(index == 0 ? 0 : 1);
    this.model.setAxisVisible(type, Math.max(0, index - 1), this.getCheckBox(53).isSelected());
    this.model.setMajorGridVisible(type, Math.max(0, index - 1), this.getCheckBox(54).isSelected());
    this.model.setMinorGridVisible(type, Math.max(0, index - 1), this.getCheckBox(55).isSelected());
  }
}
