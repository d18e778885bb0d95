package com.f1j.swing;

import com.f1j.chart.ChartDocument;
import com.f1j.chart.ChartHost;
import com.f1j.chart.ChartModel;
import com.f1j.chart.ChartPainter;
import com.f1j.chart.ChartVisitor;
import com.f1j.chart.Chartable;
import com.f1j.chart.Selection;
import com.f1j.mvc.Adapter;
import com.f1j.paint.ChartGraphics;
import com.f1j.paint.Highlighter;
import com.f1j.ss.GRObject;
import com.f1j.swing.chart.ChartTypeDialog;
import com.f1j.swing.chart.UIFactory;
import com.f1j.swing.ss.ChartEditorDialog;
import com.f1j.util.F1Exception;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.Printable;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditListener;

/**
 * The chart component: it draws a ChartDocument through a ChartHost at its size and view scale.
 * Where selections are allowed, a click selects the part of the chart under the mouse and
 * outlines it; the popup trigger then shows the chart's menu, and a double click the dialog of
 * the part. Changes to the chart are made under the document's lock.
 */
public class JChart extends Panel {

   private ChartDocument document;
   private ChartHost host;
   private boolean allowSelections = true;
   private Chartable selection;
   private Adapter adapter;
   private UIFactory uiFactory;

   public JChart(ChartDocument document) {
      this.document = document;
      host = new ChartHost(document);
      adapter = new Adapter(document.getGroup());
      uiFactory = new UIFactory(this);
      setBackground(Color.white);
      addMouseListener(new MouseAdapter() {
         public void mousePressed(MouseEvent e) {
            if (allowSelections && host != null) {
               selection = host.hitTest(new ChartVisitor(e.getX(), e.getY(), selection == null ? null : selection.getValue(), false, false));
               document.setSelection(Selection.of(selection));
               repaint();
               showPopupMenu(e);
               if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
                  getLock();
                  try {
                     uiFactory.showSelectionDialog();
                  } catch (F1Exception error) {
                     // nothing is selected
                  } finally {
                     releaseLock();
                  }
               }
            }
         }

         public void mouseReleased(MouseEvent e) {
            if (allowSelections && host != null) {
               showPopupMenu(e);
            }
         }
      });
   }

   private void showPopupMenu(MouseEvent e) {
      if (e.isPopupTrigger()) {
         uiFactory.showPopupMenu(e.getPoint());
      }
   }

   public ChartModel getChartModel() {
      return document;
   }

   public Adapter getAdapter() {
      return adapter;
   }

   /**
    * The first container around the chart that keeps undoable edits, or null.
    */
   public UndoableEditListener findUndoableEditListener() {
      for (Container parent = getParent(); parent != null; parent = parent.getParent()) {
         if (parent instanceof UndoableEditListener) {
            return (UndoableEditListener)parent;
         }
      }
      return null;
   }

   /**
    * The chart wizard needs the book the chart is on.
    */
   public boolean isWizardAvailable() {
      return getParent() instanceof JBook && document instanceof GRObject;
   }

   /**
    * The chart wizard: the chart type, then the chart's data, series and titles.
    */
   public void launchWizard(Object step) {
      ChartTypeDialog type = new ChartTypeDialog(this);
      type.setVisible(true);
      if (!type.wasCanceled()) {
         new ChartEditorDialog((JBook)getParent(), (GRObject)document).setVisible(true);
      }
   }

   /**
    * Prints the chart on one page as its page setup says, through the printer job given or the
    * default one; with showDialog the user picks the printer first.
    */
   public void print(boolean showDialog, PrinterJob job) throws PrinterException {
      PrinterJob printer = job != null ? job : PrinterJob.getPrinterJob();
      ChartPainter painter = new ChartPainter(document, adapter, null);
      // the page setup's paper and orientation, all imageable: the painter keeps the margins
      PageFormat format = new PageFormat();
      Paper paper = new Paper();
      double width = painter.getPageWidth() * 72, height = painter.getPageHeight() * 72;
      paper.setSize(Math.min(width, height), Math.max(width, height));
      paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
      format.setPaper(paper);
      format.setOrientation(document.getPageSetup().landscape ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
      printer.setPrintable((g, pageFormat, page) -> {
         if (page > 0) {
            return Printable.NO_SUCH_PAGE;
         }
         // printer space has 72 units to the inch; the chart is laid out in pixels, 96 to the inch
         ((Graphics2D)g).scale(72 / 96.0, 72 / 96.0);
         ChartGraphics graphics = new ChartGraphics((Graphics2D)g);
         painter.drawChart(graphics, page);
         return Printable.PAGE_EXISTS;
      }, format);
      if (!showDialog || printer.printDialog()) {
         printer.print();
      }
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
    * Drops the chart's host and menu: the chart is neither drawn nor selected after this.
    */
   public void destroy() {
      host = null;
      selection = null;
      uiFactory.clear();
   }
}
