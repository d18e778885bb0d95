/*
 * Paints a palette's 56 editable colors as an 8-column grid and tracks one selected cell. Cell i
 * shows palette slot i + 8, so getRed, getGreen and getBlue read slot selected + 8. A mouse press
 * inside the grid selects its cell and then notifies the registered action listeners.
 */
package com.f1j.swing.tools;

import com.f1j.paint.ColorPalette;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * A grid of the 56 editable colours of a palette, slots 8 to 63. A click selects a colour and
 * fires an action event.
 */
public class PaletteControl extends JComponent {

   private static final int COLUMNS = 8;
   private static final int CELL = 18;
   private static final int COUNT = 56;

   private ColorPalette colors;
   private int selected;

   public PaletteControl(ColorPalette colors) {
      this.colors = colors;
      // 8 × 18 + 1 = 145 wide and 7 × 18 + 1 = 127 tall; the extra pixel holds the outline drawn
      // at the right and bottom edges.
      setPreferredSize(new Dimension(COLUMNS * CELL + 1, COUNT / COLUMNS * CELL + 1));
      addMouseListener(new MouseAdapter() {
         public void mousePressed(MouseEvent e) {
            // For example, a press at x 40, y 20 is row 1, column 2, which gives index 10 (slot
            // 18).
            int index = e.getY() / CELL * COLUMNS + e.getX() / CELL;
            // The x test stops presses right of the grid from wrapping into the next row, and the
            // index test rejects presses below the last row.
            if (e.getX() < COLUMNS * CELL && index < COUNT) {
               select(index);
               for (ActionListener l : listenerList.getListeners(ActionListener.class)) {
                  // The event carries no action command.
                  l.actionPerformed(new ActionEvent(PaletteControl.this, ActionEvent.ACTION_PERFORMED, null));
               }
            }
         }
      });
   }

   public void addActionListener(ActionListener listener) {
      listenerList.add(ActionListener.class, listener);
   }

   public void select(int index) {
      selected = index;
      repaint();
   }

   public int getSelectedIndex() {
      return selected;
   }

   public void resetColor(int slot) {
      colors.resetColor(slot);
      repaint();
   }

   public void resetAll() {
      colors.resetAll();
      repaint();
   }

   /**
    * Takes a palette slot, not a cell index; cell n is slot n + 8.
    */
   public void setColor(int slot, int red, int green, int blue) {
      colors.setColor(slot, new Color(red, green, blue));
      repaint();
   }

   public int getRed() {
      return colors.getColor(selected + 8).getRed();
   }

   public int getGreen() {
      return colors.getColor(selected + 8).getGreen();
   }

   public int getBlue() {
      return colors.getColor(selected + 8).getBlue();
   }

   public ColorPalette getColors() {
      return colors;
   }

   protected void paintComponent(Graphics g) {
      for (int i = 0; i < COUNT; i++) {
         int x = i % COLUMNS * CELL, y = i / COLUMNS * CELL;
         g.setColor(colors.getColor(i + 8));
         g.fillRect(x + 2, y + 2, CELL - 3, CELL - 3);
         // The selected cell gets a black outline plus an outer rectangle; the other cells get a
         // gray outline.
         g.setColor(i == selected ? Color.black : Color.gray);
         g.drawRect(x + 1, y + 1, CELL - 2, CELL - 2);
         if (i == selected) {
            g.drawRect(x, y, CELL, CELL);
         }
      }
   }
}
