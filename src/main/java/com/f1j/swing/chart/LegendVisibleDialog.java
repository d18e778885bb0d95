/*
 * Page that toggles legend visibility and picks its placement; the legendOptions group is enabled
 * only while the legend box is checked.
 */
package com.f1j.swing.chart;

import com.f1j.swing.tools.ControlGroup;
import com.f1j.swing.tools.DialogHolder;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;

class LegendVisibleDialog extends BaseDialog {
  private ControlGroup legendOptions;

  private JCheckBox legendCheckBox;

  LegendVisibleDialog(ChartDialog dialog) {
    super(dialog, 115);
  }

  public void actionPerformed(ActionEvent event) {
    // The group's enabled state is refreshed before the event goes to the base class, so it
    // follows each click on the checkbox.
    this.updateEnabledState();
    super.actionPerformed(event);
  }

  protected void updateEnabledState() {
    DialogHolder.setGroupEnabled(this.legendOptions, this.legendCheckBox.isSelected());
  }

  protected void loadFromModel() throws Throwable {
    this.legendCheckBox.setSelected(super.model.isLegendVisible());
    // Placement is loaded only under automatic layout; otherwise control 73 keeps its previous
    // value.
    if(super.model.isAutomaticLayout()) {
      this.controls.setValue(73, super.model.getLegendPlacement());
    }

  }

  protected void initComponents() {
    super.initComponents();
    this.legendCheckBox = this.getCheckBox(23);
    this.legendOptions = this.getControlGroup(18);
  }

  protected void saveToModel() throws Throwable {
    boolean visible = this.legendCheckBox.isSelected();
    super.model.setLegendVisible(visible);
    short placement = (short)this.controls.getValue(73);
    // A hidden legend or a placement of -1 leaves placement and layout untouched. A real placement
    // is written and also turns automatic layout on.
    if(visible && placement != -1) {
      super.model.setLegendPlacement(placement);
      super.model.setAutomaticLayout(true);
    }

  }
}
