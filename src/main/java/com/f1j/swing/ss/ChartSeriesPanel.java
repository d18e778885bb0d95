/*
 * Edits the working chart's series one at a time. The list shows the chart document's series
 * names, and the text fields hold the name, values, categories and bubble sizes of the series at
 * selectedIndex. When the selection changes, the old series' fields are written to the chart
 * first, and the new series' values are loaded only if that write succeeds; on failure the list
 * goes back to the old entry. List positions are mapped to the chart's own series indices through
 * the document's series info, and applyPending lets the write after a removal be skipped.
 */
package com.f1j.swing.ss;

import com.f1j.chart.ChartDocument;
import com.f1j.chart.SeriesList;
import com.f1j.ss.GRChart;
import com.f1j.swing.tools.ListControl;
import com.f1j.swing.tools.FieldErrorException;
import com.f1j.util.F1Exception;
import com.f1j.util.ComponentSpec;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;

class ChartSeriesPanel extends ChartPanelBase {

   private JTextField      nameField;
   private JTextField      categoryField;
   private JTextField      valuesField;
   private JTextField      bubbleField;
   private JTextField      singleRangeField;
   private JButton         addButton;
   private JButton         removeButton;
   private ListControl     seriesList;

   private String defaultSeriesName;
   private int    selectedIndex = -1;
   /**
    * Cleared by removeSelectedSeries so that the next applySeriesSafely does not write the removed
    * series' stale field text; that call then sets it again.
    */
   private boolean applyPending = true;

   ChartSeriesPanel(SheetDialogBase sheetDialog) {
      super(sheetDialog, 804);

      defaultSeriesName = getString(805);
   }

   public void actionPerformed(ActionEvent actionEvent) {
      Object source = actionEvent.getSource();

      beginChange();
      try {
         if (source == addButton) {
            // The current series is saved before a new one is added, and the new series is then
            // selected as the last list entry.
            if (this.applySeriesSafely(seriesList.getSelection())) {
               this.getWorkingChart().addSeries();
               this.refreshSeriesList(this.getChart().getSeriesCount() - 1);
            }
         } else if (source == removeButton) {
            this.removeSelectedSeries();
         }

         updateEnabledState();
      } catch (Throwable e) {
         this.showError(e);
      } finally {
         endChange();
      }

      super.actionPerformed(actionEvent);
   }

   protected void panelSelected() {
      super.panelSelected();

      this.activate();
   }

   protected boolean validatePanel() {
      if (this.applySeriesSafely(selectedIndex)) {
         this.getRangePanel().setModified(false);
         return true;
      }
      return false;
   }

   @Override
   public JComponent createComponent(ComponentSpec spec) {
      if (spec.id == 827) {
         return super.chartView;
      }
      return super.createComponent(spec);
   }

   private void removeSelectedSeries() throws F1Exception {
      int oldIndex = seriesList.getSelection();
      // The selection moves to the previous entry, clamped at zero: removing entry 3 selects 2,
      // and removing entry 0 selects 0.
      int newIndex = Math.max(0, oldIndex - 1);

      this.getWorkingChart().removeSeries(this.getChartSeriesIndex(oldIndex));

      applyPending = false;

      this.refreshSeriesList(newIndex);
      // When entry 0 was removed the index is unchanged, and valueChanged skips equal indices, so
      // the series now in that slot is loaded directly.
      if (oldIndex == newIndex) {
         this.showSeries(oldIndex);
      }
   }

   protected void updateEnabledState() {
      GRChart chart = this.getWorkingChart();

      int numSeries = seriesList.getCount();
      boolean hasSeries = numSeries > 0;

      // At most 255 series can be added, and at least one must remain, because removal needs two
      // or more.
      boolean canAdd = numSeries < 255;
      addButton.setEnabled(canAdd);

      boolean canRemove = numSeries > 1;
      removeButton.setEnabled(canRemove);

      super.controls.find(217).setEnabled(hasSeries);
      nameField.setEnabled(hasSeries);
      
      super.controls.find(555).setEnabled(hasSeries);
      valuesField.setEnabled(hasSeries);

      // The shared category range and the per-series category field are mutually exclusive, chosen
      // by hasSeriesCategories, and the bubble fields need bubble sizes.
      super.controls.find(559).setEnabled(hasSeries && !chart.hasSeriesCategories());
      singleRangeField.setEnabled(hasSeries && !chart.hasSeriesCategories());

      super.controls.find(553).setEnabled(hasSeries && chart.hasSeriesCategories());
      categoryField.setEnabled(hasSeries && chart.hasSeriesCategories());

      super.controls.find(557).setEnabled(hasSeries && chart.hasBubbleSizes());
      bubbleField.setEnabled(hasSeries && chart.hasBubbleSizes());
   }

   private void refreshSeriesList(int current) {
      ChartDocument chartModel = this.getChartModel();

      // Refreshing first makes the series info reflect series that were just added or removed.
      chartModel.refresh();

      int seriesCount = chartModel.getSeriesInfo().getCount();

      Vector<String> seriesNames = new Vector<String>(seriesCount);

      for (int i = 0; i < seriesCount; i++) {
         String seriesName = chartModel.getSeriesInfo().get(i).getName();
         if (seriesName.length() == 0) {
            // Series with an empty name are listed under the default name read in the constructor.
            seriesName = defaultSeriesName;
         }

         seriesNames.addElement(seriesName);
      }

      seriesList.setItems(seriesNames);
      // No entry is selected when the list is empty or current is past its end.
      if (seriesCount > 0 && current < seriesCount) {
         seriesList.select(current);
      }
   }

   protected JComponent getInitialFocus() {
      return seriesList;
   }

   private void showSeries(int index) throws F1Exception {
      // selectedIndex is recorded even when the index maps to no series; the fields then keep
      // their old text.
      selectedIndex = index;

      int chartIndex = this.getChartSeriesIndex(index);
      if (chartIndex != -1) {
         GRChart chart = this.getWorkingChart();

         nameField.setText(chart.getSeriesName(chartIndex));
         valuesField.setText(chart.getSeriesValues(chartIndex));

         if (chart.hasSeriesCategories()) {
            categoryField.setText(chart.getSeriesCategories(chartIndex));
         } else {
            singleRangeField.setText(chart.getCategories());
         }

         if (chart.hasBubbleSizes()) {
            bubbleField.setText(chart.getSeriesBubbleSizes(chartIndex));
         }
      }
   }

   protected void loadValues() {
      // With selectedIndex at -1, the first selection change writes nothing, since index -1 maps
      // to no chart series.
      selectedIndex = -1;
      this.refreshSeriesList(0);
   }

   /**
    * Retrieves references to controls needed later.
    */
   protected void initControls() {
      super.initControls();

      nameField = getTextField(203);
      categoryField = getTextField(554);
      valuesField = getTextField(556);
      bubbleField = getTextField(558);
      singleRangeField = getTextField(560);

      addButton = getButton(319);
      removeButton = getButton(226);

      seriesList = getListControl(167);
   }

   private int getChartSeriesIndex(int index) {
      SeriesList seriesTable
       = this.getChartModel().getSeriesInfo();

      // List position and chart series index can differ; out-of-range positions, including -1,
      // give -1.
      if (index < 0 || index >= seriesTable.getCount()) {
         return -1;
      } else {
         return seriesTable.get(index).getSeriesIndex();
      }
   }

   protected void applyValues() throws Throwable {
      if (this.isOwnerActive()) {
         this.applySeries(seriesList.getSelection());
      }
   }

   private void applySeries(int index) throws Throwable {
      GRChart chart = this.getWorkingChart();
      if (chart.isReadOnly()) {
         // no update
      } else {
         int chartIndex = this.getChartSeriesIndex(index);
         if (chartIndex != -1) {
            // The field is recorded before each write, so an F1Exception is reported against the
            // field whose write failed; writes made before it stay applied.
            FieldErrorException e = createFieldError();

            try {
               e.setField(nameField);
               chart.setSeriesName(chartIndex, nameField.getText());

               e.setField(valuesField);
               chart.setSeriesValues(chartIndex, valuesField.getText());

               if (chart.hasSeriesCategories()) {
                  e.setField(categoryField);
                  chart.setSeriesCategories(chartIndex, categoryField.getText());
               } else {
                  e.setField(singleRangeField);
                  chart.setCategories(singleRangeField.getText());
               }

               if (chart.hasBubbleSizes()) {
                  e.setField(bubbleField);
                  chart.setSeriesBubbleSizes(chartIndex, bubbleField.getText());
               }
            } catch (F1Exception cause) {
               e.setError(e.getField(), cause);
               throw e;
            }
         }
      }
   }

   private boolean applySeriesSafely(int index) {
      try {
         if (applyPending) {
            this.applySeries(index);
         }
         // Returns true also when the write was skipped, and re-arms writing for the next call.
         applyPending = true;
         return true;
      } catch (Throwable e) {
         this.showError(e);
         return false;
      }
   }

   @Override
   public void valueChanged(ListSelectionEvent listSelectionEvent) {
      beginChange();
      try {
         int newIndex = seriesList.getSelection();
         if (selectedIndex != newIndex) {
            if (this.applySeriesSafely(selectedIndex)) {
               this.showSeries(newIndex);
            } else {
               // A failed write puts the list back on the series whose fields still hold the
               // rejected input.
               seriesList.select(selectedIndex);
            }
         }
      } catch (Throwable e) {
         // nothing
      } finally {
         endChange();
      }
   }
}
