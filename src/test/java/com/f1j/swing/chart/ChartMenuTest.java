/*
 * Shows a sample chart in a frame and drives it on the event thread as a user would. Right clicks
 * and clicks select chart parts, the popup menu is read back as text, and commands open dialogs
 * whose controls are set by page and id. Results are checked on the chart's book, in the undo
 * lists, in drawn records and pixels, and in PostScript output. Most UI steps run with
 * invokeAndWait; those that can open a dialog are queued with invokeLater and then awaited by
 * polling. Each test gets a new frame, panel and chart from show, and close disposes the frame.
 */
package com.f1j.swing.chart;

import static org.junit.jupiter.api.Assertions.*;

import com.f1j.chart.ChartBook;
import com.f1j.chart.ChartHost;
import com.f1j.chart.ChartModel;
import com.f1j.chart.ChartVisitor;
import com.f1j.chart.DataLabel;
import com.f1j.chart.PageSetup;
import com.f1j.chart.Selection;
import com.f1j.paint.ChartGraphics;
import com.f1j.paint.MetaRecord;
import com.f1j.paint.PointPath;
import com.f1j.paint.Rect;
import com.f1j.paint.TextStyle;
import com.f1j.ss.ChartSheets;
import com.f1j.ss.GRChart;
import com.f1j.swing.JBook;
import com.f1j.swing.JChart;
import com.f1j.swing.tools.DialogHolder;
import com.f1j.swing.tools.FormatWidget;
import com.f1j.util.F1Exception;
import com.f1j.util.FormatBuffer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A chart in a window whose panel keeps undoable edits: the popup menu per selection and the
 * commands and dialogs it runs, as a user drives them.
 */
class ChartMenuTest {

   /** A container that keeps the chart's edits, as an application with undo would. */
   static class UndoPanel extends JPanel implements UndoableEditListener {
      /**
       * Collects each edit the chart posts to this panel, so tests can read its presentation name
       * and undo or redo it.
       */
      final UndoManager undo = new UndoManager();

      public void undoableEditHappened(UndoableEditEvent e) {
         undo.addEdit(e.getEdit());
      }
   }

   private GRChart document;
   private ChartBook book;
   private JChart chart;
   private UIFactory factory;
   private UndoPanel panel = new UndoPanel();
   private JFrame frame = new JFrame();

   @BeforeEach
   void show() throws Exception {
      document = ChartSheets.chart();
      // The book returned for the document holds the series and formats that the tests read back
      // after a dialog or command.
      book = ChartSheets.book(document);
      run(() -> {
         chart = new JChart(document);
         factory = new UIFactory(chart);
         panel.setLayout(new BorderLayout());
         panel.add(chart);
         frame.add(panel);
         frame.setSize(420, 340);
         frame.setVisible(true);
      });
      // a user clicks on a chart already drawn, and the drawing lays it out
      await(() -> chart.isShowing() && chart.getWidth() > 0);
      run(() -> chart.paintImmediately(chart.getVisibleRect()));
   }

   @AfterEach
   void close() throws Exception {
      run(frame::dispose);
   }

   static void run(Runnable action) throws Exception {
      // invokeAndWait blocks until the action has run on the event thread and rethrows what it
      // threw wrapped in InvocationTargetException, so an assertion failing inside still fails the
      // test.
      SwingUtilities.invokeAndWait(action);
   }

   static void await(BooleanSupplier condition) throws InterruptedException {
      // Polls up to 250 times at 20 ms, about five seconds, then asserts once more so that a
      // condition never met fails the test.
      for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
         Thread.sleep(20);
      }
      assertTrue(condition.getAsBoolean());
   }

   /**
    * The popup's shown items for a selection, "-" marking a disabled one.
    */
   private String menu(int type, int index) throws Exception {
      run(() -> {
         document.setSelection(new Selection((short)type, index));
         factory.showPopupMenu(new Point(20, 20));
      });
      return shown();
   }

   private String shown() throws Exception {
      StringBuilder items = new StringBuilder();
      run(() -> {
         // The open popup is the first element of the menu selection path; hiding it afterwards
         // lets the next popup be read the same way. Separators are not menu items, and hidden
         // items are left out.
         JPopupMenu popup = (JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
         for (Component item : popup.getComponents()) {
            if (item instanceof JMenuItem && item.isVisible()) {
               items.append(item.isEnabled() ? "" : "-").append(((JMenuItem)item).getText()).append("|");
            }
         }
         popup.setVisible(false);
      });
      return items.toString();
   }

   private void rightClick(int x, int y) throws Exception {
      // The popup-trigger flag and button 3 make the press a right click, which selects the part
      // under the point and opens the menu.
      run(() -> chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, x, y, 1, true, MouseEvent.BUTTON3)));
   }

   private void click(int x, int y, int count) throws Exception {
      MouseEvent press = new MouseEvent(chart, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, count, false, MouseEvent.BUTTON1);
      // a double click opens a dialog, which waits for its user
      SwingUtilities.invokeLater(() -> chart.dispatchEvent(press));
      // The empty invokeAndWait returns once the queued press has been handled, because the event
      // queue runs in order; running the press itself through invokeAndWait would hold this thread
      // while a dialog it opened waits.
      run(() -> { });
   }

   private ChartHost host;
   private BufferedImage image;

   /**
    * Draws the chart on white at the component's size, giving the records of a code, once the
    * component has drawn it too.
    */
   private List<MetaRecord> draw(int code) throws Exception {
      run(() -> chart.paintImmediately(chart.getVisibleRect()));
      // A separate host lays the chart out at the component's size and draws into the image, so
      // the test can read pixels and records and then hit-test the same layout through the host
      // field.
      host = new ChartHost(document);
      host.setSize(chart.getWidth(), chart.getHeight());
      image = new BufferedImage(chart.getWidth(), chart.getHeight(), BufferedImage.TYPE_INT_RGB);
      ChartGraphics graphics = new ChartGraphics(image.createGraphics());
      graphics.setColor(1);
      graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
      host.draw(graphics);
      // The recorder keeps the drawn records; only those whose code matches are returned, in the
      // recorder's order.
      return graphics.getRecorder().records.stream().filter(r -> r.code == code).collect(Collectors.toList());
   }

   private static int centerX(PointPath path) {
      // The midpoint of the path's first two x coordinates, used as the horizontal centre of a
      // drawn column.
      return (path.xs[0] + path.xs[1]) / 2;
   }

   @Test
   void theMenuShowsTheCommandsOfEachSelectionType() throws Exception {
      // a right click selects the part under the mouse, and the menu is about that part
      ChartHost host = new ChartHost(document);
      host.setSize(chart.getWidth(), chart.getHeight());
      // Drawing once onto a 1 by 1 image only lays the chart out, so that getPlotArea has the
      // plot's rectangle.
      host.draw(new ChartGraphics(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics()));
      Rect plot = host.getPlotArea();
      // Five pixels in from the plot's top-right corner lies inside the plot and away from the
      // axis near its left.
      rightClick(plot.x + plot.width - 5, plot.y + 5);
      assertEquals(3, document.getSelection().getType());
      run(() -> assertEquals("Format Plot Area...", ((JMenuItem)((JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponent(0)).getText()));
      // the value axis runs inside the plot, a tenth of its width in
      rightClick(plot.x + plot.width / 10 - 3, plot.y + plot.height / 2);
      assertEquals(1, document.getSelection().getIndex());
      assertEquals("Format Axis...|Format Chart Area...|Format Plot Area...|Format Legend...|", shown());
      String whole = "Format Chart Area...|Format Plot Area...|Format Legend...|Chart Type...|Chart View...|Chart Data...|Chart Location...|Print Setup...|Print|";
      assertEquals(whole, menu(0, 0));
      // the chart's own item names it in place of the chart format item
      assertEquals(whole, menu(1, 0));
      assertEquals("Format Data Series...|Format Chart Area...|Format Plot Area...|Format Legend...|Chart Data...|Add Trendline...|", menu(9, 1));
      assertEquals("Format Legend Entry...|Format Chart Area...|Format Plot Area...|Chart Type...|Delete|", menu(22, 0));
      document.addTrendLine(0);
      assertEquals("Format Trendline...|Format Chart Area...|Format Plot Area...|Format Legend...|Trendline Options...|Delete|", menu(19, 0));
      // a pie's plot can have its slices put back once they are pulled out
      document.setChartType((short)6);
      // A leading dash marks the item disabled: with no explosion set there is nothing to restore,
      // and after setExplosion(20) the item is enabled.
      assertTrue(menu(3, 0).contains("-Restore Exploded Slices|"));
      document.setExplosion(20);
      assertTrue(menu(3, 0).contains("|Restore Exploded Slices|"));
      document.setChartType((short)0);
      // a stacked chart takes no trend line
      document.setChartView((short)1);
      assertTrue(menu(9, 0).endsWith("-Add Trendline...|"));
   }

   private ChartDialog dialog() {
      // Returns the first showing ChartDialog among all of the application's windows, or null, so
      // awaiting null means the dialog has closed.
      for (Window window : Window.getWindows()) {
         if (window instanceof ChartDialog && window.isShowing()) {
            return (ChartDialog)window;
         }
      }
      return null;
   }

   /**
    * Runs a command as the menu does; its dialog is then driven until OK or Cancel.
    */
   private void command(int command) throws Exception {
      // The command is queued instead of run with invokeAndWait, because it shows a dialog and
      // goes on only once that dialog is closed.
      SwingUtilities.invokeLater(() -> factory.runCommand(command, 0, null));
      await(() -> dialog() != null);
   }

   private Component control(int tab, int id) {
      // Finds the dialog's tabbed pane, takes the page at the tab index and looks the id up in its
      // controls; an id not on the page is looked up in the FormatWidget held as control 0. A
      // dialog must be showing, or find is handed null.
      DialogHolder page = (DialogHolder)find(dialog(), JTabbedPane.class, null).getComponentAt(tab);
      Component control = page.controls.find(id);
      return control != null ? control : ((FormatWidget)page.controls.find(0)).controls.find(id);
   }

   private void close(String button) throws Exception {
      run(() -> find(dialog(), AbstractButton.class, button).doClick());
      await(() -> dialog() == null);
      // the command goes on once its dialog is closed
      run(() -> { });
   }

   private static <T> T find(Container container, Class<T> type, String label) {
      for (Component c : container.getComponents()) {
         // Depth-first search over the component tree; when a label is given, the match is cast to
         // AbstractButton, so labels are only passed for button types.
         if (type.isInstance(c) && (label == null || label.equals(((AbstractButton)c).getText()))) {
            return type.cast(c);
         }
         T found = c instanceof Container ? find((Container)c, type, label) : null;
         if (found != null) {
            return found;
         }
      }
      return null;
   }

   @Test
   void aTrendLineAddedAndCanceledIsRemovedAndOneKeptIsUndone() throws Exception {
      menu(9, 1);
      command(380);
      // While the dialog is open the new trend line is already the selection; Cancel removes it
      // and gives the selection back to the series.
      assertEquals(19, document.getSelection().getType());
      close("Cancel");
      assertEquals(0, book.seriesList.get(1).trendLines.count);
      assertEquals(9, document.getSelection().getType());

      command(380);
      // Value 5 for control 28 on the dialog's current tab and a period of 3 on tab 1 become the
      // trend line's type and period on OK.
      run(() -> ((DialogHolder)find(dialog(), JTabbedPane.class, null).getSelectedComponent()).controls.setValue(28, 5));
      run(() -> ((JTextField)control(1, 29)).setText("3"));
      close("OK");
      assertEquals(1, book.seriesList.get(1).trendLines.count);
      assertEquals(3, document.getTrendLinePeriod());
      assertEquals(5, document.getTrendLineType());
      // the edit of the command took the place of the dialog's own
      assertEquals("Undo Add Trendline", panel.undo.getUndoPresentationName());
      run(panel.undo::undo);
      assertEquals(0, book.seriesList.get(1).trendLines.count);
      run(panel.undo::redo);
      assertEquals(1, book.seriesList.get(1).trendLines.count);

      Selection trendLine = new Selection((short)19, 0);
      trendLine.setTrendLineSeriesIndex(1);
      document.setSelection(trendLine);
      // Command 800 with the trend line of series 1 selected deletes it and leaves the selection
      // at type 1, and the deletion can itself be undone.
      run(() -> factory.runCommand(800, 0, null));
      assertEquals(0, book.seriesList.get(1).trendLines.count);
      assertEquals(1, document.getSelection().getType());
      run(panel.undo::undo);
      assertEquals(1, book.seriesList.get(1).trendLines.count);
   }

   @Test
   void twoPlotFillChangesAreUndoneAndRedoneInTheBooksUndoList() throws Exception {
      JBook sheet = new JBook();
      run(() -> {
         frame.setContentPane(sheet);
         // Once the chart sits in a JBook, its edits are checked in the book's chart edit list.
         sheet.add(chart);
      });
      UndoManager edits = sheet.getChartEdits();
      for (int index : new int[] {4, 5}) {
         command(373);
         run(() -> ((JComboBox<?>)control(0, 1)).setSelectedIndex(index));
         close("OK");
      }
      // Combo index 4 gives color index 2 and index 5 gives 3; two undos reach the automatic fill
      // with nothing left to undo, so each OK made one edit.
      assertEquals(3, book.plotFormat.fillFormat.colorIndex);
      run(edits::undo);
      assertEquals(2, book.plotFormat.fillFormat.colorIndex);
      run(edits::undo);
      assertTrue(book.plotFormat.fillFormat.isAuto());
      assertFalse(edits.canUndo());
      run(edits::redo);
      assertEquals(2, book.plotFormat.fillFormat.colorIndex);
   }

   @Test
   void aFillColorChosenForASeriesIsWrittenAloneAndCancelWritesNothing() throws Exception {
      document.setSelection(new Selection((short)9, 0));
      int lineColor = book.seriesList.get(0).format.lineFormat.colorIndex;
      command(371);
      run(() -> ((JComboBox<?>)control(0, 1)).setSelectedIndex(4));
      close("Cancel");
      // Cancel writes nothing: the fill stays automatic even though the combo was changed.
      assertTrue(book.seriesList.get(0).format.fillFormat.isAuto());

      command(371);
      run(() -> ((JComboBox<?>)control(0, 1)).setSelectedIndex(4));
      close("OK");
      assertFalse(book.seriesList.get(0).format.fillFormat.isAuto());
      assertEquals(2, book.seriesList.get(0).format.fillFormat.colorIndex);
      // Only the fill changed; the line color read before the dialog is the same after it.
      assertEquals(lineColor, book.seriesList.get(0).format.lineFormat.colorIndex);
      // every point follows its series
      assertEquals(2, book.seriesList.get(0).getPoint(3).chartFormat.fillFormat.colorIndex);
   }

   @Test
   void theThickLineChoiceIsTheThickWeight() throws Exception {
      document.setSelection(new Selection((short)9, 0));
      command(371);
      run(() -> ((JComboBox<?>)control(1, 4)).setSelectedIndex(3));
      close("OK");
      assertEquals(3, book.seriesList.get(0).getPoint(3).chartFormat.lineFormat.weight);
   }

   @Test
   void theTypeViewLegendAxisAndPageDialogsReachTheModel() throws Exception {
      ChartModel model = chart.getChartModel();
      command(375);
      // Each dialog's first page takes its value by control id, and on OK the chart model shows
      // the new type, view, legend visibility, axis scale and page setup.
      run(() -> ((DialogHolder)find(dialog(), JTabbedPane.class, null).getComponentAt(0)).controls.setValue(24, 3));
      close("OK");
      assertEquals(3, model.getChartType());

      command(377);
      run(() -> ((DialogHolder)find(dialog(), JTabbedPane.class, null).getComponentAt(0)).controls.setValue(25, 2));
      close("OK");
      assertEquals(2, model.getChartView());

      command(374);
      run(() -> ((AbstractButton)control(3, 23)).doClick());
      close("OK");
      assertFalse(model.isLegendVisible());

      document.setSelection(new Selection((short)5, 1));
      command(371);
      run(() -> ((AbstractButton)control(1, 47)).doClick());
      run(() -> ((JTextField)control(1, 48)).setText("40"));
      close("OK");
      // Index 1 takes the 40 typed into control 48, while index 0 stays NaN.
      assertEquals(40, model.getScaleValue(1));
      assertTrue(Double.isNaN(model.getScaleValue(0)));

      command(382);
      run(() -> ((DialogHolder)find(dialog(), JTabbedPane.class, null).getComponentAt(0)).controls.setValue(38, 1));
      run(() -> ((JTextField)control(0, 32)).setText("x"));
      run(() -> find(dialog(), AbstractButton.class, "OK").doClick());
      // a margin that is no number keeps the dialog open
      assertNotNull(dialog());
      run(() -> ((JTextField)control(0, 32)).setText("2"));
      close("OK");
      assertEquals(2, model.getPageSetup().scaleMode);
      assertEquals(2, model.getPageSetup().topMargin);
   }

   @Test
   void aSelectionOfNoPartHasNoDialogAndAPrintGoesToAPrintService() throws Exception {
      document.setSelection(new Selection((short)0));
      // Selection type 0 names no part, so asking for its dialog throws.
      assertThrows(F1Exception.class, () -> factory.showSelectionDialog());

      assertTrue(print().startsWith("%!PS"));
   }

   private String print() throws Exception {
      ByteArrayOutputStream file = new ByteArrayOutputStream();
      PrinterJob job = PrinterJob.getPrinterJob();
      // The first stream print service for printable documents in PostScript writes into the byte
      // buffer, so the output can be parsed as text.
      job.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0].getPrintService(file));
      chart.print(false, job);
      return file.toString();
   }

   @Test
   void aPrintFitsTheWholeChartInsideTheMarginsOfItsPaperAndOrientationAsOnScreen() throws Exception {
      document.setTitle("Sales");
      PageSetup setup = document.getPageSetup();
      setup.leftMargin = setup.rightMargin = setup.topMargin = setup.bottomMargin = 0.5;
      setup.scaleMode = 2;
      setup.landscape = true;
      setup.paperSize = 9;
      String ps = print();
      double width = 297 / 25.4, height = 210 / 25.4;
      Matcher paper = Pattern.compile("/PageSize \\[(\\S+) (\\S+)\\]").matcher(ps);
      assertTrue(paper.find());
      // The page size is written in portrait order, 210 mm by 297 mm at 72 points an inch: about
      // 595.28 by 841.89.
      assertEquals(height * 72, Double.parseDouble(paper.group(1)), 0.01);
      assertEquals(width * 72, Double.parseDouble(paper.group(2)), 0.01);
      // each point drawn, through the matrix it is drawn with, in inches on the turned A4 page
      double[] m = new double[6], bounds = {width, height, 0, 0};
      // Matches either a concat line with its six matrix numbers in groups 1 to 6, or a line of
      // two coordinates ending in M or L in groups 7 and 8; each point is placed with the last
      // matrix found before it.
      Matcher point = Pattern.compile("\\[(\\S+) (\\S+) (\\S+) (\\S+) (\\S+) (\\S+)\\] concat|^(\\S+) (\\S+) [ML]$", Pattern.MULTILINE).matcher(ps);
      while (point.find()) {
         if (point.group(1) != null) {
            for (int i = 0; i < 6; i++) {
               m[i] = Double.parseDouble(point.group(i + 1)) / 300;
            }
         } else {
            double x = Double.parseDouble(point.group(7)), y = Double.parseDouble(point.group(8));
            // The point goes through the matrix as x' = a x + c y + e and y' = b x + d y + f, then
            // is turned a quarter for landscape: across is width minus y', and down is x'.
            double[] at = {width - m[1] * x - m[3] * y - m[5], m[0] * x + m[2] * y + m[4]};
            for (int i = 0; i < 4; i++) {
               // bounds holds the smallest x and y in slots 0 and 1, starting from the page size,
               // and the largest in slots 2 and 3, starting from 0.
               bounds[i] = i < 2 ? Math.min(bounds[i], at[i]) : Math.max(bounds[i], at[i - 2]);
            }
         }
      }
      // as high as the margins leave, 4:3 and centred across
      double chartWidth = (height - 1) * 4 / 3;
      assertArrayEquals(new double[] {(width - chartWidth) / 2, 0.5, (width + chartWidth) / 2, height - 0.5}, bounds, 0.02);
      // the title's size to the chart's width as on the screen
      int[] title = new int[1];
      ChartHost host = new ChartHost(document);
      host.setSize(400, 300);
      host.draw(new ChartGraphics(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics()) {
         public void drawText(FormatBuffer text, Rect box, TextStyle style) {
            // Keeps the font size in effect when the text "Sales" is drawn, and leaves the kept
            // value alone for any other text.
            title[0] = text.toString().equals("Sales") ? getFontSize() : title[0];
         }
      });
      Matcher font = Pattern.compile("(\\S+) \\d+ F\\s+<53616c6573>").matcher(ps);
      assertTrue(font.find());
      // The title's font size divided by the 400-pixel width on screen must equal the printed
      // size, scaled by the matrix, divided by the printed chart width.
      assertEquals(title[0] / 400.0, Double.parseDouble(font.group(1)) * m[2] / chartWidth, 0.001);
   }

   @Test
   void aTrendLineIsDrawnOverItsSeriesAndAClickSelectsItForItsMenuDialogAndDelete() throws Exception {
      document.setChartType((short)3);
      document.setSelection(new Selection((short)19, document.addTrendLine(0)));
      // in columns, North's 10, 12.5, 20, 7.5 have a level linear trend at 12.5, its Q2 value, over South's Q1
      List<MetaRecord> points = draw(106);
      // x is the centre of record 4 and y the top of record 1, and black there is the trend line
      // drawn over the column.
      int x = centerX(points.get(4).path), y = points.get(1).path.ys[0];
      assertEquals(Color.black.getRGB(), image.getRGB(x, y));
      // Two pixels below that point the right click still selects the trend line, type 19.
      rightClick(x, y + 2);
      assertEquals(19, document.getSelection().getType());
      assertTrue(shown().endsWith("|Trendline Options...|Delete|"));
      click(x, y, 2);
      await(() -> dialog() instanceof TrendLineDialog);
      // an order or period that is no number is refused
      run(() -> ((JTextField)control(1, 29)).setText("x"));
      run(() -> find(dialog(), AbstractButton.class, "OK").doClick());
      // OK with a non-number leaves the dialog open; Cancel then closes it before the trend line
      // is deleted.
      assertNotNull(dialog());
      close("Cancel");
      run(() -> factory.runCommand(800, 0, null));
      draw(106);
      // After command 800 the point no longer shows the trend line's black.
      assertNotEquals(Color.black.getRGB(), image.getRGB(x, y));
   }

   @Test
   void dataLabelsShowWhatTheirTypeSaysAndAClickSelectsTheSeriesLabelsThenOne() throws Exception {
      document.setChartType((short)3);
      for (int p = 0; p < 4; p++) {
         book.seriesList.get(0).getPoint(p).labelFormat.labelType = (short)(p + 1);
      }
      List<MetaRecord> points = draw(106);
      String[] texts = new String[4];
      for (int p = 0; p < 4; p++) {
         PointPath column = points.get(p).path;
         // Hit-tests a point offset from the column's centre by the host's gapX plus 2, at the
         // column's top, which returns that point's label.
         DataLabel label = (DataLabel)host.hitTest(new ChartVisitor(centerX(column) + host.gapX + 2, column.ys[0], null, false, true));
         texts[p] = label.data.formatText(0).toString();
      }
      // of North's sum 50: the value, the percentage, the category, the category and percentage
      assertArrayEquals(new String[] {"10", "25%", "Q3", "Q4 (15%)"}, texts);
      int x = centerX(points.get(2).path) + host.gapX + 2, y = points.get(2).path.ys[0];
      click(x, y, 1);
      // The first click on a label selects all of the series' labels, type 10; a second click on
      // the same label selects that label alone, type 12, with its point index.
      assertEquals(10, document.getSelection().getType());
      // what the series' labels show, each of its labels shows
      command(371);
      // Value 2 for control 67 on tab 4 sets the series' label type, which each point's label then
      // has, point 0 included.
      run(() -> ((DialogHolder)find(dialog(), JTabbedPane.class, null).getComponentAt(4)).controls.setValue(67, 2));
      close("OK");
      assertEquals(2, book.seriesList.get(0).getPoint(0).labelFormat.labelType);
      click(x, y, 1);
      assertEquals(12, document.getSelection().getType());
      assertEquals(2, document.getSelection().getIndex());
      rightClick(x, y);
      assertTrue(shown().startsWith("Format Data Labels...|"));
      click(x, y, 2);
      await(() -> dialog() instanceof LabelFormatDialog);
      close("Cancel");
   }

   @Test
   void aClickOnAnEntryOfTheSelectedLegendSelectsItAndDeleteTakesItOutUndoably() throws Exception {
      Rect south = draw(103).get(1).area;
      int x = south.x + south.width / 2, y = south.y + south.height / 2;
      click(x, y, 1);
      // The first click selects the legend as a whole; a right click on an entry of the selected
      // legend then selects that entry, here index 1.
      assertEquals(4, document.getSelection().getType());
      rightClick(x, y);
      assertEquals(22, document.getSelection().getType());
      assertEquals(1, document.getSelection().getIndex());
      run(() -> find((JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0], AbstractButton.class, "Delete").doClick());
      assertEquals(List.of("North"), draw(103).stream().map(r -> r.text).collect(Collectors.toList()));
      // the last entry deleted leaves a legend of none, which is still drawn
      Rect north = draw(103).get(0).area;
      click(north.x + north.width / 2, north.y + north.height / 2, 1);
      rightClick(north.x + north.width / 2, north.y + north.height / 2);
      assertEquals(22, document.getSelection().getType());
      run(() -> find((JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0], AbstractButton.class, "Delete").doClick());
      assertEquals(0, draw(103).size());
      // Two undos give back both deleted entries, one for each Delete.
      run(panel.undo::undo);
      run(panel.undo::undo);
      assertEquals(2, draw(103).size());
   }

   @Test
   void aClickOnAnAxisTitleSelectsItAndItsFormatDialogChangesWhatIsDrawn() throws Exception {
      document.setText((short)1, 0, "Units");
      ChartHost host = new ChartHost(document);
      host.setSize(chart.getWidth(), chart.getHeight());
      BufferedImage image = new BufferedImage(chart.getWidth(), chart.getHeight(), BufferedImage.TYPE_INT_RGB);
      host.draw(new ChartGraphics(image.createGraphics()));
      ChartVisitor parts = ChartVisitor.collector();
      host.hitTest(parts);
      // The collector gathers the parts the host can hit-test; the first part of kind 8 gives the
      // rectangle the clicks aim at.
      Rect title = (Rect)parts.getCollected().stream().filter(part -> part.getKind() == 8).findFirst().get();
      run(() -> chart.paintImmediately(chart.getVisibleRect()));
      rightClick(title.x + 2, title.y + title.height / 2);
      assertEquals(8, document.getSelection().getType());
      assertTrue(shown().startsWith("Format Axis Title...|"));
      command(371);
      run(() -> ((JComboBox<?>)control(0, 1)).setSelectedIndex(4));
      close("OK");
      host.draw(new ChartGraphics(image.createGraphics()));
      // After combo index 4 is chosen and OK pressed, redrawing shows red just inside the title's
      // corner.
      assertEquals(Color.red.getRGB(), image.getRGB(title.x + 1, title.y + 1));
   }
}
