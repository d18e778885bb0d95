package com.f1j.swing;

import com.f1j.chart.ChartDocument;
import com.f1j.chart.ChartHost;
import com.f1j.chart.ChartVisitor;
import com.f1j.chart.Chartable;
import com.f1j.paint.ChartGraphics;
import com.f1j.paint.Highlighter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The chart component: it draws a ChartDocument through a ChartHost at its size and view scale.
 * Where selections are allowed, a click selects the part of the chart under the mouse and
 * outlines it. Changes to the chart are made under the document's lock.
 */
public class JChart extends Panel {

   private ChartDocument document;
   private ChartHost host;
   private boolean allowSelections = true;
   private Chartable selection;

   public JChart(ChartDocument document) {
      this.document = document;
      host = new ChartHost(document);
      setBackground(Color.white);
      addMouseListener(new MouseAdapter() {
         public void mousePressed(MouseEvent e) {
            if (allowSelections && host != null) {
               selection = host.hitTest(new ChartVisitor(e.getX(), e.getY(), selection == null ? null : selection.getValue(), false, false));
               repaint();
            }
         }
      });
   }

   /**
    * The zoom in percent.
    */
   public void setViewScale(int scale) {
      host.setZoom(scale);
      repaint();
   }

   public void setAllowSelections(boolean allow) {
      allowSelections = allow;
      selection = null;
      repaint();
   }

   protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      if (host != null) {
         getLock();
         try {
            host.setSize(getWidth(), getHeight());
            host.draw(new ChartGraphics((Graphics2D)g.create()));
            if (selection != null) {
               host.render(new Highlighter((Graphics2D)g), selection);
            }
         } finally {
            releaseLock();
         }
      }
   }

   public void getLock() {
      document.getLock();
   }

   public void releaseLock() {
      document.releaseLock();
   }

   /**
    * Drops the chart's host: the chart is neither drawn nor selected after this.
    */
   public void destroy() {
      host = null;
      selection = null;
   }
}
