/*
 * Tests the page setup, palette, chart editor, chart sheet and callback class dialogs. Each dialog
 * is built on the Swing event thread over a JBook and shown, then its controls are set by tab and
 * id and its buttons pressed. The book and dialog fields are the shared state: open creates the
 * book only once, so a second open in the same test reads back what an earlier OK wrote, while
 * chart() swaps in a fresh book with a chart. OK and Apply write the panels into the book, Cancel
 * discards them, and a bad field keeps the dialog open. The static run and await are also used by
 * the wizard tests.
 */
package com.f1j.swing.ss;

import static org.junit.jupiter.api.Assertions.*;

import com.f1j.ss.BookModelCallback;
import com.f1j.ss.ChartSheets;
import com.f1j.ss.GRChart;
import com.f1j.ss.Sheet;
import com.f1j.swing.Dialog;
import com.f1j.swing.JBook;
import com.f1j.swing.designer.Designer;
import com.f1j.swing.tools.DialogHolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Opens the print setup, palette, chart and callback dialogs on a JBook as the Designer does and
 * drives their panels: load when opened, apply on OK, errors that keep the dialog open.
 */
class SheetDialogTest {

   /**
    * Null until the first open or chart(); after that it is kept for the rest of the test.
    */
   private JBook book;
   private Dialog dialog;

   private void open(Function<JBook, Dialog> make) throws Exception {
      // The factory runs on the event thread and receives the existing book, creating one only on
      // the first call.
      SwingUtilities.invokeAndWait(() -> dialog = make.apply(book == null ? book = new JBook() : book));
      // Showing is queued rather than waited on, because a modal dialog's setVisible blocks until
      // the dialog closes.
      SwingUtilities.invokeLater(() -> dialog.setVisible(true));
      await(dialog::isShowing);
   }

   /**
    * Polls at most 250 times, 20 ms apart, which is about five seconds, then asserts once more. A
    * condition that never holds therefore fails the test instead of hanging it.
    */
   static void await(BooleanSupplier condition) throws InterruptedException {
      for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
         Thread.sleep(20);
      }
      assertTrue(condition.getAsBoolean());
   }

   /**
    * Runs the action on the event thread and waits for it, so its effects are complete when the
    * next line runs. An exception thrown inside the action comes back wrapped by invokeAndWait.
    */
   static void run(Runnable action) throws Exception {
      SwingUtilities.invokeAndWait(action);
   }

   /**
    * If the dialog has a tabbed pane, the component at the tab index is taken as that tab's
    * DialogHolder. A dialog without tabs has a single holder, found anywhere in it, and the tab
    * index is ignored. The id is then looked up in that holder's registry.
    */
   private JComponent control(int tab, int id) {
      JTabbedPane tabs = find(dialog.getContentPane(), JTabbedPane.class, null);
      return (tabs == null ? find(dialog, DialogHolder.class, null) : (DialogHolder)tabs.getComponentAt(tab)).controls.find(id);
   }

   private String text(int tab, int id) {
      return ((JTextField)control(tab, id)).getText();
   }

   private void type(int tab, int id, String text) throws Exception {
      run(() -> ((JTextComponent)control(tab, id)).setText(text));
   }

   private void click(int tab, int id) throws Exception {
      run(() -> ((AbstractButton)control(tab, id)).doClick());
   }

   private void press(String label) throws Exception {
      run(() -> find(dialog.getContentPane(), AbstractButton.class, label).doClick());
   }

   /**
    * Depth-first search that, unlike the wizard test's version, does not require the component to
    * be showing, so controls on unselected tabs are found too. A non-null label is compared with a
    * JLabel's text, or with a button's text for any other match, so labels are used only when
    * searching for labels and buttons.
    */
   private static <T> T find(Container container, Class<T> type, String label) {
      for (Component c : container.getComponents()) {
         if (type.isInstance(c) && (label == null || label.equals(c instanceof JLabel ? ((JLabel)c).getText() : ((AbstractButton)c).getText()))) {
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
   void printSetupWritesThePrintSettingsAndShowsThemAgain() throws Exception {
      open(PageSetupDialog::new);
      // Settings on all four tabs are changed before a single OK, which must write them all
      // together.
      click(0, 109);
      click(0, 112);
      type(0, 113, "80");
      run(() -> ((JComboBox<?>)control(0, 124)).setSelectedIndex(8));
      type(1, 75, "1.5");
      click(1, 91);
      run(() -> ((com.f1j.swing.tools.FormatEditor)control(2, 87)).setFormat("&D"));
      run(() -> ((com.f1j.swing.tools.FormatEditor)control(2, 89)).setFormat("&P of &N"));
      click(3, 582);
      click(3, 130);
      click(3, 584);
      click(3, 587);
      press("OK");
      await(() -> !dialog.isShowing());

      assertTrue(book.isPrintLandscape());
      assertFalse(book.isPrintScaleFitToPage());
      assertEquals(80, book.getPrintScale());
      // Combo index 8 yields paper size 9, one higher.
      assertEquals(9, book.getPrintPaperSize());
      assertEquals(1.5, book.getPrintTopMargin());
      assertTrue(book.isPrintHCenter());
      assertEquals("&D", book.getPrintHeader());
      assertEquals("&P of &N", book.getPrintFooter());
      assertTrue(book.isPrintGridLines() && book.isPrintNoColor() && book.isPrintColHeading());
      assertTrue(book.isPrintLeftToRight());

      // Reopening on the same book must load the stored values back into the controls; for
      // example, the scale 80 shows as the text "80".
      open(PageSetupDialog::new);
      assertTrue(((AbstractButton)control(0, 109)).isSelected());
      assertEquals("80", text(0, 113));
      assertEquals("1.5", text(1, 75));
      assertTrue(((AbstractButton)control(3, 587)).isSelected());
      press("Cancel");
   }

   @Test
   void unitChangeConvertsAllSixMarginsAndBecomesTheDefault() throws Exception {
      open(PageSetupDialog::new);
      // Switching the unit combo to index 1 rewrites all six margin fields. The two 1-inch margins
      // become 2.54, the pair at 0.75 becomes 1.91 (1.905 rounded), and the pair at 0.5 becomes
      // 1.27.
      run(() -> ((JComboBox<?>)control(1, 84)).setSelectedIndex(1));
      assertEquals("2.54", text(1, 75));
      assertEquals("2.54", text(1, 73));
      assertEquals("1.91", text(1, 77));
      assertEquals("1.91", text(1, 76));
      assertEquals("1.27", text(1, 87));
      assertEquals("1.27", text(1, 89));
      type(1, 75, "5.08");
      press("OK");
      await(() -> !dialog.isShowing());
      // The book keeps inches: 5.08 typed in the converted unit is stored as 5.08 / 2.54 = 2.0.
      assertEquals(2.0, book.getPrintTopMargin(), 1e-9);

      open(PageSetupDialog::new);
      // The chosen unit is remembered, so the next dialog opens in it and shows the stored 2
      // inches as 5.08.
      assertEquals(1, ((JComboBox<?>)control(1, 84)).getSelectedIndex());
      assertEquals("5.08", text(1, 75));
      press("Cancel");
   }

   @Test
   void marginOutsideZeroTo48IsAFieldErrorThatAppliesNothing() throws Exception {
      open(PageSetupDialog::new);
      // A valid top margin of 2 paired with an invalid 49 shows that OK is all or nothing: the 49
      // keeps the dialog open, and the 2 is not applied either.
      type(1, 75, "2");
      type(1, 89, "49");
      press("OK");
      assertTrue(dialog.isShowing());
      // The failing field receives focus and a message label appears, laid out at least as wide as
      // its preferred size so its text is not cut off.
      await(() -> dialog.getFocusOwner() == control(1, 89));
      JLabel message = find(dialog, JLabel.class, "The value of this field is not valid.");
      assertTrue(message.getWidth() >= message.getPreferredSize().width);
      // 1.0 and 0.5 are the book's untouched values.
      assertEquals(1.0, book.getPrintTopMargin());
      assertEquals(0.5, book.getPrintFooterMargin());

      // Apply refuses text that is not a number in the same way, leaving the top margin unapplied
      // too.
      type(1, 89, "abc");
      press("Apply");
      assertEquals(1.0, book.getPrintTopMargin());
      // Zero is inside the range, so both pending margins are applied together.
      type(1, 89, "0");
      press("Apply");
      assertEquals(2.0, book.getPrintTopMargin());
      assertEquals(0.0, book.getPrintFooterMargin());
      press("Cancel");
   }

   @Test
   void fitToPageNeedsAtLeastOnePage() throws Exception {
      open(PageSetupDialog::new);
      // A page count of 0.9 is refused and the stored count stays at 1; the whole counts 2 and 3
      // are accepted and the dialog closes.
      click(0, 116);
      type(0, 117, "0.9");
      press("OK");
      assertTrue(dialog.isShowing());
      assertEquals(1, book.getPrintScaleFitHPages());
      type(0, 117, "2");
      type(0, 119, "3");
      press("OK");
      await(() -> !dialog.isShowing());
      assertEquals(2, book.getPrintScaleFitHPages());
      assertEquals(3, book.getPrintScaleFitVPages());
   }

   @Test
   void paletteEditIsWrittenBackOnOkOnly() throws Exception {
      // The reference colour comes from a fresh book, so it is the default palette entry 10.
      Color original = new JBook().getSSView().getPalette().getColor(10);
      // Runs once with Cancel and once with OK against the same book; only OK may change the
      // palette.
      for (String button : new String[] {"Cancel", "OK"}) {
         open(PaletteDialog::new);
         run(() -> ((com.f1j.swing.tools.PaletteControl)control(0, 494)).select(2));
         // The slider is focused, and the test waits until it owns focus, before its value is set
         // to 10.
         run(() -> control(0, 499).requestFocusInWindow());
         await(() -> dialog.getFocusOwner() instanceof JSlider);
         run(() -> ((JSlider)control(0, 499)).setValue(10));
         // The field mirrors the slider at once, but the book's palette stays unchanged while the
         // dialog is open.
         assertEquals("10", text(0, 498));
         assertEquals(original, book.getSSView().getPalette().getColor(10));
         press(button);
         await(() -> !dialog.isShowing());
      }
      // Only the red component becomes 10; green and blue keep their default values.
      assertEquals(new Color(10, original.getGreen(), original.getBlue()), book.getSSView().getPalette().getColor(10));

      open(PaletteDialog::new);
      // Clicking 495 and then OK returns entry 10 to its default colour.
      click(0, 495);
      press("OK");
      await(() -> !dialog.isShowing());
      assertEquals(original, book.getSSView().getPalette().getColor(10));
   }

   private GRChart chart() throws Exception {
      // Replaces the book so that each chart test starts from a new book with a chart on sheet 0;
      // open then reuses this book.
      book = new JBook();
      return ChartSheets.chart(book.getBook().getSheet(0));
   }

   private void tab(int index) throws Exception {
      run(() -> find(dialog.getContentPane(), JTabbedPane.class, null).setSelectedIndex(index));
   }

   private void closes(String button) throws Exception {
      press(button);
      await(() -> !dialog.isShowing());
   }

   @Test
   void chartEditorAddsRenamesAndChangesTheRangeOfTheChartOnOkOnly() throws Exception {
      GRChart chart = chart();
      // The same series edit is made twice, first with Cancel and then with OK; the series count
      // goes from 2 to 3 only after OK.
      for (String button : new String[] {"Cancel", "OK"}) {
         open(b -> new ChartEditorDialog(b, chart));
         tab(1);
         click(1, 319);
         type(1, 203, "West");
         type(1, 556, "d2:d5");
         closes(button);
         assertEquals(button.equals("OK") ? 3 : 2, chart.getSeriesCount());
      }
      assertEquals("West", chart.getSeriesName(2));
      // The typed d2:d5 is stored in upper case and qualified with the sheet name.
      assertEquals("Sheet1!D2:D5", chart.getSeriesValues(2));

      open(b -> new ChartEditorDialog(b, chart));
      tab(0);
      type(0, 298, "A1:B5");
      // Taking A1:B5 with series in rows gives one series per row below the header row, 4 in all,
      // with the first named by cell A2.
      click(0, 300);
      closes("OK");
      assertEquals("Sheet1!A1:B5", chart.getDataRange());
      assertTrue(chart.isSeriesInRows());
      assertEquals(4, chart.getSeriesCount());
      assertEquals("Sheet1!A2", chart.getSeriesName(0));

      open(b -> new ChartEditorDialog(b, chart));
      tab(2);
      type(2, 829, "Sales");
      type(2, 833, "Units");
      closes("OK");
      assertEquals("Sales", chart.getTitle());
      assertEquals("Units", chart.getText((short)1, 0));
   }

   @Test
   void aBadRangeIsAnErrorOnItsFieldThatChangesNothing() throws Exception {
      GRChart chart = chart();
      open(b -> new ChartEditorDialog(b, chart));
      tab(1);
      // A range on a sheet that does not exist is rejected with Error 35 and focus on its field. A
      // range missing its last row number is likewise refused, with focus on its own field.
      type(1, 556, "Sheet9!B2:B5");
      press("OK");
      await(() -> dialog.getFocusOwner() == control(1, 556));
      assertNotNull(find(dialog, JLabel.class, "Error 35"));
      tab(0);
      type(0, 298, "A1:B");
      press("OK");
      await(() -> dialog.getFocusOwner() == control(0, 298));
      closes("Cancel");
      // After both failures and Cancel, the first series keeps its original range.
      assertEquals("Sheet1!B2:B5", chart.getSeriesValues(0));
   }

   @Test
   void chartMovesToANewChartSheetWithAFreeNameAndBackWhichDeletesThatSheet() throws Exception {
      GRChart chart = chart();
      open(b -> new ChartSheetDialog(b, chart));
      // The proposed name is Chart1.
      assertEquals("Chart1", text(0, 305));
      click(0, 303);
      // Naming the new sheet after an existing one gives Error 50 and adds no sheet.
      type(0, 305, "Sheet1");
      press("OK");
      assertNotNull(find(dialog, JLabel.class, "Error 50"));
      assertEquals(1, book.getNumSheets());
      type(0, 305, "Sales chart");
      closes("OK");
      // The chart sheet is inserted at index 0, and the original sheet, now at index 1, holds no
      // chart objects.
      Sheet chartSheet = book.getBook().getSheet(0);
      assertTrue(chartSheet.isChartSheet());
      assertEquals("Sales chart", chartSheet.getName());
      assertTrue(ChartSheets.objects(book.getBook().getSheet(1)).isEmpty());
      GRChart moved = (GRChart)ChartSheets.objects(chartSheet).get(0);
      assertEquals("Sheet1!A1:C5", moved.getDataRange());
      run(() -> {
         // After painting at 640 by 400, the first child component spans the full width and 380 of
         // the 400 pixels of height.
         book.setSize(640, 400);
         book.paint(new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB).getGraphics());
      });
      assertEquals(new Rectangle(0, 0, 640, 380), book.getComponent(0).getBounds());

      open(b -> new ChartSheetDialog(b, moved));
      assertTrue(((AbstractButton)control(0, 303)).isSelected());
      // Moving the chart back deletes the chart sheet, leaving one sheet, active at index 0, with
      // the chart on it.
      click(0, 304);
      closes("OK");
      assertEquals(1, book.getNumSheets());
      assertEquals(1, ChartSheets.objects(book.getBook().getSheet(0)).size());
      assertEquals(0, book.getSheet());
   }

   @Test
   void callbackClassFromAFolderRunsOnTheBookAndAMissingOneIsError11(@TempDir Path dir) throws Exception {
      Path source = dir.resolve("Mark.java");
      // The callback writes "marked" into A1 of the book's first sheet.
      Files.writeString(source, "public class Mark implements com.f1j.ss.BookModelCallback {"
            + " public void callback(com.f1j.ss.Book book) {"
            + " ((com.f1j.ss.SheetImpl)book.getSheet(0)).setCellValue(0, 0, \"marked\"); } }");
      // The compile class path is the jar or folder that holds BookModelCallback, so Mark compiles
      // against the same classes. run returns 0 on success and writes Mark.class into the temp
      // folder.
      String classes = Path.of(BookModelCallback.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
      assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", classes, "-d", dir.toString(), source.toString()));

      open(CallbackClassDialog::new);
      type(0, 822, dir.toString());
      type(0, 823, "Missing");
      press("OK");
      // A class name not found in the folder gives Error 11 and leaves the dialog open.
      assertNotNull(find(dialog, JLabel.class, "Error 11"));
      type(0, 823, "Mark");
      closes("OK");
      assertEquals("marked", book.getBook().getSheet(0).getCell(0, 0).text);
      // After the callback runs, the class name and folder are stored on the Designer singleton.
      assertEquals("Mark", Designer.getInstance().getCallbackClassName());
      assertEquals(dir.toString(), Designer.getInstance().getCallbackClassPath());
   }
}
