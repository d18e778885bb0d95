package com.f1j.swing;

import com.f1j.chart.ChartDocument;

/**
 * The chart component: it shows a ChartDocument, and changes to the chart are made under the
 * document's lock.
 */
public class JChart extends Panel {

   private ChartDocument document;
   private int viewScale = 100;
   private boolean allowSelections = true;

   public JChart(ChartDocument document) {
      this.document = document;
   }

   /**
    * The zoom in percent.
    */
   public void setViewScale(int scale) {
      viewScale = scale;
      repaint();
   }

   /**
    * Whether a click selects a part of the chart.
    */
   public void setAllowSelections(boolean allow) {
      allowSelections = allow;
   }

   public void getLock() {
      document.getLock();
   }

   public void releaseLock() {
      document.releaseLock();
   }

   /**
    * Lets go of the document; the chart shows nothing after this.
    */
   public void destroy() {
      document = null;
   }
}
