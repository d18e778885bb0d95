/*
 * Page that edits how many Y axes the chart has and which axes and grids are visible. The primary
 * boxes always read and write axis group 0 at index 0. The secondary boxes show group 1 options
 * for whichever axis is selected in the list: valueChanged reloads them when the selection moves,
 * and saveToModel writes them back only for that axis. refreshAxisList rebuilds the list whenever
 * its length no longer matches the model's axis count.
 */
package com.f1j.swing.chart;

import com.f1j.swing.tools.ListControl;
import com.f1j.util.F1Exception;

import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;

class AxisCountDialog extends BaseDialog {
  private JCheckBox primaryAxisBox;

  private JCheckBox primaryGridBox;

  private JCheckBox secondaryAxisBox;

  private JCheckBox secondaryGridBox;

  private JCheckBox secondaryMinorGridBox;

  private JCheckBox logScaleBox;

  private JTextField yAxisCountField;

  private ListControl axisList;

  /**
   * Last list index seen by valueChanged. It starts at -1 so the first real selection always
   * loads, and repeated events for the same index are ignored.
   */
  private int lastAxisIndex = -1;

  AxisCountDialog(ChartDialog dialog) {
    super(dialog, 101);
  }

  protected void updateEnabledState() {
    // The log-scale box is enabled only when the model supports it; saveToModel checks this
    // enabled state before writing the scale type.
    this.logScaleBox.setEnabled(super.model.supportsLogScale());
  }

  private void refreshAxisList() {
    // The list is rebuilt only when its item count differs from the model, so an unchanged axis
    // count keeps the list and its selection as they are.
    if(this.axisList.getItemCount() != super.model.getYAxisCount()) {
      int selected = this.axisList.getSelectedIndex();
      int yAxisCount = super.model.getYAxisCount();
      Vector items = new Vector(yAxisCount);

      for(int i = 0; i < yAxisCount; ++i) {
        // The first two entries use resource 102, numbered 1 and 2. Later entries use resource
        // 103, numbered from 1 again: with 4 axes, i = 2 gives "1" and i = 3 gives "2".
        if(i < 2) {
          items.addElement(this.dialog.resources.format(102, String.valueOf(i + 1)));
        } else {
          items.addElement(this.dialog.resources.format(103, String.valueOf(i - 1)));
        }
      }

      this.axisList.setItems(items);
      int last = this.axisList.getItemCount() - 1;
      // The old selection is clamped into the new range: index 4 with 3 axes (last = 2) becomes 2,
      // and no selection (-1) becomes 0.
      if(selected < 0) {
        selected = 0;
      } else if(selected > last) {
        selected = last;
      }

      this.axisList.setSelectedIndex(selected);
    }

  }

  protected void loadFromModel() throws Throwable {
    this.refreshAxisList();
    this.yAxisCountField.setText(Integer.toString(super.model.getYAxisCount()));
    this.primaryAxisBox.setSelected(super.model.isAxisVisible((short)0, 0));
    this.primaryGridBox.setSelected(super.model.isMajorGridVisible((short)0, 0));
    // Scale type 2 is shown as a checked log box; any other type leaves it clear.
    this.logScaleBox.setSelected(super.model.getAxisScaleType((short)0, 0) == 2);
    this.loadAxisOptions();
  }

  protected void initComponents() {
    super.initComponents();
    this.primaryAxisBox = this.getCheckBox(19);
    this.primaryGridBox = this.getCheckBox(20);
    this.secondaryAxisBox = this.getCheckBox(15);
    this.secondaryGridBox = this.getCheckBox(16);
    this.secondaryMinorGridBox = this.getCheckBox(17);
    this.logScaleBox = this.getCheckBox(21);
    this.yAxisCountField = this.getTextField(12);
    this.axisList = this.getListControl(13);
  }

  private void loadAxisOptions() throws F1Exception {
    int axisIndex = this.axisList.getSelectedIndex();
    this.secondaryAxisBox.setSelected(super.model.isAxisVisible((short)1, axisIndex));
    this.secondaryGridBox.setSelected(super.model.isMajorGridVisible((short)1, axisIndex));
    this.secondaryMinorGridBox.setSelected(super.model.isMinorGridVisible((short)1, axisIndex));
  }

  protected void saveToModel() throws Throwable {
    try {
      // If parsing the field or setting the count throws F1Exception, error 58 is shown on the
      // field and the remaining settings are still saved.
      super.model.setYAxisCount(this.getIntValue(this.yAxisCountField));
    } catch(F1Exception e) {
      this.showFieldError(this.yAxisCountField, 58);
    }

    int axisIndex = this.axisList.getSelectedIndex();
    // Options are written only for the selected axis, and only if its index is below the count
    // just saved; lowering the count below the selection skips them.
    if(axisIndex < super.model.getYAxisCount()) {
      super.model.setAxisVisible((short)1, axisIndex, this.secondaryAxisBox.isSelected());
      super.model.setMajorGridVisible((short)1, axisIndex, this.secondaryGridBox.isSelected());
      super.model.setMinorGridVisible((short)1, axisIndex, this.secondaryMinorGridBox.isSelected());
    }

    super.model.setAxisVisible((short)0, 0, this.primaryAxisBox.isSelected());
    super.model.setMajorGridVisible((short)0, 0, this.primaryGridBox.isSelected());
    if(this.logScaleBox.isEnabled()) {
      super.model.setAxisScaleType((short)0, 0, this.logScaleBox.isSelected()?(short)2:(short)0);
    }

    // Rebuilds the list so it matches the count just saved.
    this.refreshAxisList();
  }

  public void valueChanged(ListSelectionEvent event) {
    int axisIndex = this.axisList.getSelectedIndex();
    if(this.lastAxisIndex != axisIndex) {
      this.lastAxisIndex = axisIndex;

      try {
        // A cleared selection is recorded but loads nothing; any failure while loading is
        // discarded.
        if(axisIndex < 0) {
          return;
        }

        this.loadAxisOptions();
      } catch(Throwable e) {
      }
    }

  }
}
