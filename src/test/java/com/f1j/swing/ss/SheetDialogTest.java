package com.f1j.swing.ss;

import static org.junit.jupiter.api.Assertions.*;

import com.f1j.swing.JBook;
import com.f1j.swing.tools.DialogHolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * Opens the print setup and palette dialogs on a JBook as the Designer does and drives their
 * panels: load when opened, apply on OK, errors that keep the dialog open.
 */
class SheetDialogTest {

   private JBook book;
   private SheetDialogBase dialog;

   private void open(Function<JBook, SheetDialogBase> make) throws Exception {
      SwingUtilities.invokeAndWait(() -> dialog = make.apply(book == null ? book = new JBook() : book));
      SwingUtilities.invokeLater(() -> dialog.setVisible(true));
      await(dialog::isShowing);
   }

   static void await(BooleanSupplier condition) throws InterruptedException {
      for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
         Thread.sleep(20);
      }
      assertTrue(condition.getAsBoolean());
   }

   static void run(Runnable action) throws Exception {
      SwingUtilities.invokeAndWait(action);
   }

   private JComponent control(int tab, int id) {
      JTabbedPane tabs = find(dialog.getContentPane(), JTabbedPane.class, null);
      return ((DialogHolder)tabs.getComponentAt(tab)).controls.find(id);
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

   private static <T> T find(Container container, Class<T> type, String label) {
      for (Component c : container.getComponents()) {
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
   void printSetupWritesThePrintSettingsAndShowsThemAgain() throws Exception {
      open(PageSetupDialog::new);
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
      assertEquals(9, book.getPrintPaperSize());
      assertEquals(1.5, book.getPrintTopMargin());
      assertTrue(book.isPrintHCenter());
      assertEquals("&D", book.getPrintHeader());
      assertEquals("&P of &N", book.getPrintFooter());
      assertTrue(book.isPrintGridLines() && book.isPrintNoColor() && book.isPrintColHeading());
      assertTrue(book.isPrintLeftToRight());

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
      assertEquals(2.0, book.getPrintTopMargin(), 1e-9);

      open(PageSetupDialog::new);
      assertEquals(1, ((JComboBox<?>)control(1, 84)).getSelectedIndex());
      assertEquals("5.08", text(1, 75));
      press("Cancel");
   }

   @Test
   void marginOutsideZeroTo48IsAFieldErrorThatAppliesNothing() throws Exception {
      open(PageSetupDialog::new);
      type(1, 75, "2");
      type(1, 89, "49");
      press("OK");
      assertTrue(dialog.isShowing());
      await(() -> dialog.getFocusOwner() == control(1, 89));
      assertEquals(1.0, book.getPrintTopMargin());
      assertEquals(0.5, book.getPrintFooterMargin());

      type(1, 89, "abc");
      press("Apply");
      assertEquals(1.0, book.getPrintTopMargin());
      type(1, 89, "0");
      press("Apply");
      assertEquals(2.0, book.getPrintTopMargin());
      assertEquals(0.0, book.getPrintFooterMargin());
      press("Cancel");
   }

   @Test
   void fitToPageNeedsAtLeastOnePage() throws Exception {
      open(PageSetupDialog::new);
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
      Color original = new JBook().getSSView().getPalette().getColor(10);
      for (String button : new String[] {"Cancel", "OK"}) {
         open(PaletteDialog::new);
         run(() -> ((com.f1j.swing.tools.PaletteControl)control(0, 494)).select(2));
         run(() -> control(0, 499).requestFocusInWindow());
         await(() -> dialog.getFocusOwner() instanceof JSlider);
         run(() -> ((JSlider)control(0, 499)).setValue(10));
         assertEquals("10", text(0, 498));
         assertEquals(original, book.getSSView().getPalette().getColor(10));
         press(button);
         await(() -> !dialog.isShowing());
      }
      assertEquals(new Color(10, original.getGreen(), original.getBlue()), book.getSSView().getPalette().getColor(10));

      open(PaletteDialog::new);
      click(0, 495);
      press("OK");
      await(() -> !dialog.isShowing());
      assertEquals(original, book.getSSView().getPalette().getColor(10));
   }
}
