package com.f1j.swing.ss;

import com.f1j.ss.GRChart;
import com.f1j.swing.tools.FieldErrorException;
import com.f1j.util.F1Exception;
import com.f1j.util.RscBase;
import com.f1j.util.ComponentSpec;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

class ChartTitleDialog extends ChartPanelBase {
   private JTextField titleField;
   private JTextField categoryTitleField;
   private JTextField valueTitleField;
   private JTextField axisTitleField;
   private JComboBox axisCombo;
   private int lastAxisIndex = -1;

   ChartTitleDialog(SheetDialogBase parent) {
      super(parent, 806);
   }

   public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();
      this.beginChange();

      try {
         if (source == this.axisCombo) {
            int index = this.axisCombo.getSelectedIndex();
            if (this.lastAxisIndex != index) {
               // keep the previous selection when its value does not validate
               if (this.validateAxisTitle(this.lastAxisIndex)) {
                  // validateAxisTitle has already written the old axis' title into the chart, so
                  // the field can now be reloaded for the new axis. With lastAxisIndex at -1
                  // nothing is saved and validation always passes.
                  this.lastAxisIndex = index;
                  this.loadAxisTitle(index);
               } else {
                  // Restoring the old selection can trigger this handler again. Index then equals
                  // lastAxisIndex, so that nested call does nothing.
                  this.axisCombo.setSelectedIndex(this.lastAxisIndex);
               }
            }
         }
      } catch (Throwable ignored) {
      } finally {
         // endChange always runs. Any exception from switching axes is dropped, and
         // super.actionPerformed still runs.
         this.endChange();
      }

      super.actionPerformed(e);
   }

   protected boolean validatePanel() {
      // Validation writes the values into the chart. With &&, the axis title is not saved when
      // the titles fail.
      return this.validateTitles() && this.validateAxisTitle(this.lastAxisIndex);
   }

   public JComponent createComponent(ComponentSpec spec) {
      return spec.id == 836 ? super.chartView : super.createComponent(spec);
   }

   protected void updateEnabledState() {
      this.getControl(14).setVisible(this.getChartModel().getSeriesInfo().getCount() > 1);
   }

   private void populateAxes(int initAxis) {
      if (this.getChartModel().getSeriesInfo().getCount() > 1) {
         if (this.axisCombo.getItemCount() > 0) {
            this.axisCombo.removeAllItems();
         }

         RscBase rsc = this.dialog.resources;
         int n = this.getChartModel().getSeriesInfo().getCount();

         // Combo entry k stands for chart text index k+1, and axis index 0 is never listed. With
         // a count of 4 the items are format(807,"2"), format(808,"1") and format(808,"2").
         for(int i = 1; i < n; ++i) {
            if (i == 1) {
               this.axisCombo.addItem(rsc.format(807, String.valueOf(2)));
            } else {
               this.axisCombo.addItem(rsc.format(808, String.valueOf(i - 1)));
            }
         }

         this.axisCombo.setSelectedIndex(initAxis);
      }

   }

   protected JComponent getInitialFocus() {
      return this.titleField;
   }

   private void loadTitleFields() {
      try {
         GRChart chart = this.getChart();
         this.titleField.setText(chart.getTitle());
         this.categoryTitleField.setText(chart.getText((short)0, 0));
         this.valueTitleField.setText(chart.getText((short)1, 0));
      } catch (F1Exception e) {
      }

   }

   private void loadAxisTitle(int idx) throws F1Exception {
      if (this.getChartModel().getSeriesInfo().getCount() > 1 && idx != -1) {
         // The +1 matches the combo mapping, where combo entry 0 reads text index 1.
         this.axisTitleField.setText(this.getChart().getText((short)1, idx + 1));
      }

   }

   protected void loadValues() {
      // Starting from -1 means the first selection change saves nothing and only loads the axis
      // title field.
      this.lastAxisIndex = -1;
      this.loadTitleFields();
      this.populateAxes(0);
   }

   protected void initControls() {
      super.initControls();
      this.titleField = this.getTextField(829);
      this.categoryTitleField = this.getTextField(831);
      this.valueTitleField = this.getTextField(833);
      this.axisTitleField = this.getTextField(835);
      this.axisCombo = this.getComboBox(834);
   }

   protected void applyValues() throws Throwable {
      this.saveTitleFields();
      // This is the same index as lastAxisIndex once actionPerformed has accepted the selection.
      this.saveAxisTitle(this.axisCombo.getSelectedIndex());
   }

   private void saveTitleFields() throws Throwable {
      JTextField field = null;

      try {
         GRChart chart = this.getChart();
         // field is set before each setter so an error names the right field. A failure in
         // getChart leaves it null.
         field = this.titleField;
         chart.setTitle(this.titleField.getText());
         field = this.categoryTitleField;
         chart.setText((short)0, 0, this.categoryTitleField.getText());
         field = this.valueTitleField;
         chart.setText((short)1, 0, this.valueTitleField.getText());
      } catch (F1Exception e) {
         // report the error against the field that was being saved
         FieldErrorException ex;
         (ex = this.createFieldError()).setFieldError(field, e);
         throw ex;
      }
   }

   private void saveAxisTitle(int selIndex) throws Throwable {
      // With one series or fewer, or with no selection (-1), there is no axis title to save.
      if (this.getChartModel().getSeriesInfo().getCount() > 1 && selIndex != -1) {
         try {
            this.getChart().setText((short)1, selIndex + 1, this.axisTitleField.getText());
         } catch (F1Exception e) {
            FieldErrorException ex;
            (ex = this.createFieldError()).setFieldError(this.axisTitleField, e);
            throw ex;
         }
      }

   }

   private boolean validateTitles() {
      try {
         this.saveTitleFields();
         return true;
      } catch (Throwable e) {
         this.showError(e);
         return false;
      }
   }

   private boolean validateAxisTitle(int selIndex) {
      try {
         this.saveAxisTitle(selIndex);
         return true;
      } catch (Throwable e) {
         this.showError(e);
         return false;
      }
   }
}
