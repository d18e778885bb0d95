/*
 * Edits the working chart's data range and whether its series run in rows or columns. loadValues
 * fills the controls from the chart, and applyRange writes them back through setDataRange, turning
 * a rejected range into a field error on the range text. Switching the rows/columns radio applies
 * the range at once inside a beginChange/endChange pair, and applyValues writes only while this
 * panel is the dialog's active one.
 */
package com.f1j.swing.ss;

import com.f1j.ss.GRChart;
import com.f1j.swing.tools.FieldErrorException;
import com.f1j.util.F1Exception;
import com.f1j.util.ComponentSpec;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

class ChartRangePanel extends ChartPanelBase {

   private JRadioButton  seriesInRowsRadio;
   private JRadioButton  seriesInColsRadio;
   private JCheckBox     autoSizeBox;
   private JTextField    rangeField;
   private JLabel        noRangeLabel;

   ChartRangePanel(SheetDialogBase sheetDialog) {
      super(sheetDialog, 803);
   }

   public void actionPerformed(ActionEvent actionEvent) {
      Object source = actionEvent.getSource();

      // Errors are already shown by tryApplyRange; endChange always releases the locks taken by
      // beginChange.
      if (source == seriesInRowsRadio || source == seriesInColsRadio) {
         beginChange();
         try {
            this.tryApplyRange();
         } catch (Throwable e) {
            // nothing
         } finally {
            endChange();
         }
      }

      updateEnabledState();

      super.actionPerformed(actionEvent);
   }

   protected void panelSelected() {
      super.panelSelected();

      this.activate();
   }

   protected boolean validatePanel() {
      if (this.tryApplyRange()) {
         // Only a successful apply clears the series panel's modified flag.
         this.getSeriesPanel().setModified(false);
         return true;
      }
      return false;
   }

   @Override
   public JComponent createComponent(ComponentSpec spec) {
      if (spec.id == 826) {
         // Places the preview built by ChartPanelBase in the layout slot with this id.
         return super.chartView;
      }
      return super.createComponent(spec);
   }

   protected void updateEnabledState() {
      // The series panel is editable only while the auto-size box is unchecked, and the box is
      // hidden each time this runs.
      this.getChartEditor().setEditable(!autoSizeBox.isSelected());
      autoSizeBox.setVisible(false);
   }

   protected JComponent getInitialFocus() {
      return rangeField;
   }

   protected void loadValues() {
      GRChart chart = this.getChart();

      // The label shows only when the chart has no range.
      String range = chart.getDataRange();

      rangeField.setText(range);
      // A null range leaves the field with null text and shows the no-range label.
      noRangeLabel.setVisible(range == null);

      if (chart.isSeriesInRows()) {
         seriesInRowsRadio.setSelected(true);
      } else {
         seriesInColsRadio.setSelected(true);
      }

      autoSizeBox.setSelected(false);
   }

   /**
    * Retrieves references to controls needed later.
    */
   protected void initControls() {
      super.initControls();

      rangeField = getTextField(298);
      noRangeLabel = getLabel(302);
      seriesInRowsRadio = getRadioButton(300);
      seriesInColsRadio = getRadioButton(301);
      autoSizeBox = getCheckBox(825);
   }

   protected void applyValues() throws Throwable {
      // Only the most recently selected chart panel writes, so the range and series panels do not
      // both apply.
      if (this.isOwnerActive()) {
         this.applyRange();
      }
   }

   private void applyRange() throws Throwable {
      try {
         String range = rangeField.getText();
         // An empty or null range is a no-op that leaves the chart's range untouched.
         if (range == null || range.length() <= 0) {
            return;
         }

         this.getChart().setDataRange(range,
          seriesInRowsRadio.isSelected(), autoSizeBox.isSelected());
      } catch (F1Exception e) {
         // A rejected range becomes a field error attached to rangeField.
         FieldErrorException fe = createFieldError();
         fe.setError(rangeField, e);
         throw fe;
      }
   }

   private boolean tryApplyRange() {
      try {
         this.applyRange();
         return true;
      } catch (Throwable e) {
         this.showError(e);
      }
      return false;
   }
}
