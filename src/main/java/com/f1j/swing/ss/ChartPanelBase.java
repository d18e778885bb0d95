/*
 * Serves as the shared base for the chart editor's tabs. Each panel builds its own chart preview
 * from the owning ChartEditorDialog when it is constructed, and it reaches the working chart,
 * sibling panels and active-panel state through that dialog. beginChange and endChange add the
 * dialog's lock and unlock around the base bracketing, so they must be called in pairs.
 */
package com.f1j.swing.ss;

import com.f1j.chart.ChartDocument;
import com.f1j.ss.GRChart;
import com.f1j.swing.JChart;

/**
 * Base class for panels that operate on charts.
 */
class ChartPanelBase extends SheetPanelBase {

   /**
    * Null if the dialog could not create the view, and again after disposePanel.
    */
   JChart chartView;

   ChartPanelBase(SheetDialogBase sheetDialog, int panelId) {
      super(sheetDialog, panelId);

      chartView = this.getChartEditor().createChartView();
   }

   @Override
   public void beginChange() {
      super.beginChange();
      this.getChartEditor().lock();
   }

   ChartEditorDialog getChartEditor() {
      return (ChartEditorDialog)dialog;
   }

   ChartDocument getChartModel() {
      return this.getWorkingChart().getDocument();
   }

   GRChart getWorkingChart() {
      return this.getChartEditor().getWorkingChart();
   }

   GRChart getChart() {
      return this.getChartEditor().getChart();
   }

   ChartRangePanel getRangePanel() {
      return this.getChartEditor().getRangePanel();
   }

   ChartSeriesPanel getSeriesPanel() {
      return this.getChartEditor().getSeriesPanel();
   }

   boolean isOwnerActive() {
      return this.getChartEditor().isActivePanel(this);
   }

   @Override
   public void endChange() {
      super.endChange();
      this.getChartEditor().unlock();
   }

   void activate() {
      // Marks this panel as the one whose applyValues may write to the chart.
      this.getChartEditor().setActivePanel(this);
   }

   @Override
   protected void disposePanel() {
      // Removes and destroys the view, if there is one, before the base class disposes the panel.
      if (chartView != null) {
         remove(chartView);
         chartView.destroy();
         chartView = null;
      }

      super.disposePanel();
   }
}
