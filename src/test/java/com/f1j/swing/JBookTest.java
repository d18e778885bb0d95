package com.f1j.swing;

import static org.junit.jupiter.api.Assertions.*;

import com.f1j.ss.SelectionModel;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

/**
 * Clicks and keys on a JBook change the active sheet's selection.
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
      assertTrue(selection.getRegion(0).containsCell(2, 2));
      assertFalse(selection.getRegion(0).containsCell(3, 3));

      click(5, 0, InputEvent.CTRL_DOWN_MASK);
      assertEquals(2, selection.getCount());
      assertEquals(5, selection.getBottomBound());

      click(1, 1, 0);
      click(1, 2, InputEvent.SHIFT_DOWN_MASK);
      key(KeyEvent.VK_TAB, 0);
      assertEquals(2, selection.getTopBound());
      key(KeyEvent.VK_TAB, 0);
      assertEquals(1, selection.getTopBound());
      key(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK);
      assertEquals(2, selection.getTopBound());
   }
}
