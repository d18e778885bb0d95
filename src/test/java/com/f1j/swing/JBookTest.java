/*
 * Exercises a JBook as a user would. Mouse presses go to computed cell positions and key presses
 * go straight to its key listeners, and the selection's regions and active cell are read after
 * each. An inserted chart is then checked through its data range, where its JChart is laid out and
 * painted, and what a press on it selects.
 */
package com.f1j.swing;

import static org.junit.jupiter.api.Assertions.*;

import com.f1j.paint.Outline;
import com.f1j.ss.GRChart;
import com.f1j.ss.SelectionModel;
import com.f1j.ss.SheetImpl;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * Clicks and keys on a JBook change the active sheet's selection; its charts show as JCharts.
 */
class JBookTest {

   private final JBook book = new JBook();

   private void click(int row, int col, int modifiers) {
      // Cells start below the column headings and right of the row headings.
      book.dispatchEvent(new MouseEvent(book, MouseEvent.MOUSE_PRESSED, 0, modifiers, 40 + col * 72 + 5, 20 + row * 20 + 5, 1, false));
   }

   private void key(int code, int modifiers) {
      // Key events go to the focus owner, so the book's listener is called as focus would.
      for (KeyListener listener : book.getKeyListeners()) {
         listener.keyPressed(new KeyEvent(book, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
      }
   }

   @Test
   void clicksSelectExtendAndAddRegionsAndKeysMoveTheActiveCell() {
      book.setSize(640, 400);
      SelectionModel selection = book.getSSView().getSelection();
      click(1, 1, 0);
      click(2, 3, InputEvent.SHIFT_DOWN_MASK);
      assertEquals(1, selection.getCount());
      // Shift extends from the anchor (1,1) to (2,3), so (2,2) is inside the one region and row 3
      // is not.
      assertTrue(selection.getRegion(0).containsCell(2, 2));
      assertFalse(selection.getRegion(0).containsCell(3, 3));

      click(5, 0, InputEvent.CTRL_DOWN_MASK);
      assertEquals(2, selection.getCount());
      assertEquals(5, selection.getActiveRow());

      click(1, 1, 0);
      click(1, 2, InputEvent.SHIFT_DOWN_MASK);
      // With the range (1,1)-(1,2), Tab moves the active cell to column 2, wraps back to column 1
      // at the range's end, and Shift+Tab steps back to column 2.
      key(KeyEvent.VK_TAB, 0);
      assertEquals(2, selection.getActiveCol());
      key(KeyEvent.VK_TAB, 0);
      assertEquals(1, selection.getActiveCol());
      key(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK);
      assertEquals(2, selection.getActiveCol());
   }

   @Test
   void aChartInsertedOverTheSelectedRangeDrawsBesideItAndAClickSelectsIt() throws Exception {
      book.setSize(900, 400);
      SheetImpl sheet = (SheetImpl)book.getBook().getSheet(0);
      sheet.setCellValue(0, 1, "North");
      for (int row = 1; row <= 2; row++) {
         sheet.setCellValue(row, 0, "Q" + row);
         sheet.setCellValue(row, 1, row * 10.0);
      }
      click(0, 0, 0);
      click(2, 1, InputEvent.SHIFT_DOWN_MASK);
      book.insertChart();
      GRChart chart = (GRChart)sheet.getObjects().get(0);
      assertEquals("Sheet1!A1:B3", chart.getDataRange());
      assertFalse(chart.isSeriesInRows());

      BufferedImage image = new BufferedImage(900, 400, BufferedImage.TYPE_INT_RGB);
      book.paint(image.getGraphics());
      JChart view = (JChart)book.getComponent(0);
      // The left edge 192 is the 40-pixel headings plus the two selected columns of 72 each, plus
      // 8; the chart is 360 by 240 and starts just below the column headings.
      assertEquals(new Rectangle(40 + 2 * 72 + 8, 20, 360, 240), view.getBounds());
      boolean drawn = false;
      for (int x = view.getX(); x < view.getX() + 360; x++) {
         // Any non-white pixel along y = 150 across the chart's width shows the chart was painted
         // into the image.
         drawn |= image.getRGB(x, 150) != Color.white.getRGB();
      }
      assertTrue(drawn);

      view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 20, 20, 1, false));
      assertSame(chart, book.getSSView().getSelection().firstObject());
      Outline outline = book.getSSView().getSelectedOutlines().get(0);
      // The outline is the chart's bounds less the 40 and 20 heading offsets, giving 152 and 0.
      assertEquals(new Rectangle(2 * 72 + 8, 0, 360, 240), new Rectangle(outline.x, outline.y, outline.width, outline.height));
   }
}
