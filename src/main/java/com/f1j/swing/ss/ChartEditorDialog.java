/*
 * Edits a chart through a duplicate of it. The constructor copies the original chart into
 * workingChart, then builds range, series and title panels that read and write only that copy, and
 * commitChanges copies the copy back over the original. The duplicate must exist before the panels
 * are built, because each panel constructor asks this dialog for a chart view over workingChart's
 * document. The overridden lock and unlock add the document locks of both charts to the base-class
 * lock.
 */
package com.f1j.swing.ss;

import com.f1j.mvc.ViewCommand;
import com.f1j.ss.CopyContext;
import com.f1j.ss.GRChart;
import com.f1j.ss.GRObject;
import com.f1j.swing.JBook;
import com.f1j.swing.JChart;
import com.f1j.swing.tools.DataSourceDialog;
import com.f1j.util.F1Exception;

import java.awt.Dimension;

/**
 * Dialog for editing chart properties.
 */
public class ChartEditorDialog extends SheetDialogBase implements DataSourceDialog {

   /**
    * Static, so the tab index is shared by every editor instance and survives from one dialog to
    * the next.
    */
   private static int currentTab;

   private GRChart originalChart;
   private GRChart workingChart;

   private ChartRangePanel rangePanel;
   private ChartSeriesPanel seriesPanel;
   private ChartTitleDialog axesPanel;
   private ChartPanelBase activePanel;

   public ChartEditorDialog(JBook book, GRObject chart) {
      super(book, true, 802);

      originalChart = (GRChart)chart;

      this.loadWorkingChart();

      addPanel(rangePanel = new ChartRangePanel(this));
      addPanel(seriesPanel = new ChartSeriesPanel(this));
      addPanel(axesPanel = new ChartTitleDialog(this));

      this.setEditable(!this.getChart().isReadOnly());
   }

   @Override
   protected void commitChanges() {
      // Only the base-class lock is taken here, not the chart document locks that the lock
      // override adds.
      super.lock();

      try {
         originalChart.copyFrom(workingChart, new CopyContext());
      } catch (Throwable e) {
         // nothing
      } finally {
         super.unlock();
      }
   }

   private void loadWorkingChart() {
      try {
         // If duplicating throws an F1Exception, workingChart stays null.
         workingChart = (GRChart)originalChart.duplicate(originalChart.getSheet(),
          new CopyContext());
      } catch (F1Exception e) {
         // nothing
      }
   }

   JChart createChartView() {
      super.lock();
      try {
         JChart chartView = new JChart(workingChart.getDocument());

         int resolution = this.getToolkit().getScreenResolution();

         // The preview is 4 by 1.5 inches in pixels: at 96 dpi this is 384 by 144, with integer
         // division truncating any fraction.
         Dimension size = new Dimension(resolution*400/100,
          resolution*150/100);
         chartView.setPreferredSize(size);
         chartView.setSize(size);

         chartView.setViewScale(50);
         chartView.setAllowSelections(false);

         return chartView;
      } catch (Throwable e) {
         // Any failure yields no view, so the calling panel keeps a null chartView.
         return null;
      } finally {
         super.unlock();
      }
   }

   protected ViewCommand createCommand() throws F1Exception {
      return getCommand(35651602);
   }

   void setEditable(boolean editable) {
      // Only the series panel is switched; the range and title panels stay enabled.
      this.setPanelEnabled(seriesPanel, editable);
   }

   protected int getSelectedTab() {
      return currentTab;
   }

   public void lock() {
      super.lock();
      // The null check skips the document locks when lock runs before the constructor has set
      // originalChart.
      if (originalChart != null) {
         originalChart.getDocument().getLock();
         workingChart.getDocument().getLock();
      }
   }

   GRChart getWorkingChart() {
      return workingChart;
   }

   /**
    * Returns the working copy, the same object as getWorkingChart, not originalChart.
    */
   GRChart getChart() {
      return workingChart;
   }

   ChartRangePanel getRangePanel() {
      return rangePanel;
   }

   ChartSeriesPanel getSeriesPanel() {
      return seriesPanel;
   }

   boolean isActivePanel(ChartPanelBase panel) {
      return activePanel == panel;
   }

   public void unlock() {
      super.unlock();
      if (originalChart != null) {
         originalChart.getDocument().releaseLock();
         workingChart.getDocument().releaseLock();
      }
   }

   void setActivePanel(ChartPanelBase panel) {
      activePanel = panel;
   }

   protected void setSelectedTab(int index) {
      currentTab = index;
   }
}
