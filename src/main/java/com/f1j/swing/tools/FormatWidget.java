/*
 * Loads the fill, shadow, line, font, number format, layout bounds and orientation of a chart
 * FormatImpl into the dialog's controls, and stores them back. readFormat fills each control that
 * the layout has and clears the modified flag. writeFormat returns at once until setModified(true)
 * has been called. Each color combo lists automatic first, then none (fill and line only), then
 * the shared palette's colors, and selectColor and chosenColor convert between that order and RGB
 * values. Font sizes are stored in twentieths of a point, and layout bounds in units 40 times
 * finer than the percent shown.
 */
package com.f1j.swing.tools;

import com.f1j.chart.Format;
import com.f1j.chart.FormatImpl;
import com.f1j.chart.StateData;
import com.f1j.paint.FillFormat;
import com.f1j.paint.FontInfo;
import com.f1j.paint.FormatSettings;
import com.f1j.paint.LineFormat;
import com.f1j.swing.Dialog;
import com.f1j.util.CharBuf;
import com.f1j.util.Group;
import com.f1j.util.ValueFormat;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Edits the parts of a chart Format that its layout has controls for: 1 fill color, 2 shadow,
 * 3 line color, 4 line weight (the choice's index, 0 hairline to 3 thick), 5 to 9 font name,
 * size in points, bold, italic and color, 10 and 11 number format and its link to the data,
 * 12 automatic layout, 13 to 16 left, top, width and height in percent of the chart, 17 the text
 * orientation. A color is automatic, none (fill and line) or one of the palette's. Nothing is
 * written back unless a control was changed.
 */
public class FormatWidget extends DialogHolder {

   /**
    * Only the first bounds id is named; top, width and height are reached as LEFT + 1 to LEFT + 3.
    */
   private static final int FILL_COLOR = 1, SHADOW = 2, LINE_COLOR = 3, WEIGHT = 4, FONT_NAME = 5, FONT_SIZE = 6, BOLD = 7, ITALIC = 8, FONT_COLOR = 9, NUMBER_FORMAT = 10, LINKED = 11, AUTO_LAYOUT = 12, LEFT = 13, ORIENTATION = 17;
   /**
    * Shared by every instance; its colors are read by index until getColor returns -1.
    */
   private static final FormatSettings palette = new FormatSettings();

   private Group group;
   /**
    * Cleared by readFormat; while false, writeFormat stores nothing.
    */
   private boolean modified;

   public FormatWidget(Dialog dialog, int layoutId, String automatic, String none, Group group) {
      super(dialog, layoutId);
      this.group = group;
      initControls();
      for (int id : new int[] {FILL_COLOR, LINE_COLOR, FONT_COLOR}) {
         JComboBox<Object> colors = getComboBox(id);
         if (colors != null) {
            // Item 0 is always automatic, and item 1 is none for fill and line; selectColor and
            // writeFormat's index checks depend on this order.
            colors.addItem(automatic);
            if (id != FONT_COLOR) {
               colors.addItem(none);
            }
            // Palette entries are added as Color objects so the renderer and chosenColor can tell
            // them apart from the two string items.
            for (int i = 0; palette.getColor(i) != -1; i++) {
               colors.addItem(new Color(palette.getColor(i)));
            }
            colors.setRenderer(new DefaultListCellRenderer() {
               public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focused) {
                  // A Color item shows no text and gets a swatch icon; a string item shows its
                  // text with no icon.
                  super.getListCellRendererComponent(list, value instanceof Color ? "" : value, index, selected, focused);
                  setIcon(value instanceof Color ? new Icon() {
                     public void paintIcon(Component c, Graphics g, int x, int y) {
                        g.setColor((Color)value);
                        g.fillRect(x, y, 40, 12);
                        g.setColor(Color.black);
                        g.drawRect(x, y, 40, 12);
                     }

                     // One pixel wider and taller than the 40 by 12 fill, because drawRect covers
                     // one extra pixel on the right and bottom.
                     public int getIconWidth() {
                        return 41;
                     }

                     public int getIconHeight() {
                        return 13;
                     }
                  } : null);
                  return this;
               }
            });
         }
      }
   }

   /**
    * Enables the layout's size and position fields.
    */
   public void setEditable(boolean size, boolean position) {
      // The condition stops the loop before the first field when the layout has no
      // automatic-layout check box. Fields 0 and 1 (left, top) follow position, and 2 and 3
      // (width, height) follow size.
      for (int i = 0; i < 4 && getCheckBox(AUTO_LAYOUT) != null; i++) {
         getTextField(LEFT + i).setEnabled(i < 2 ? position : size);
      }
   }

   protected void setModified(boolean modified) {
      this.modified = modified;
   }

   private void selectColor(int id, boolean auto, boolean none, int value) {
      // The font combo has no none item, so its palette colors start at index 1 instead of 2.
      int first = id == FONT_COLOR ? 1 : 2;
      // A negative palette index is clamped to 0, which selects the first palette color. For
      // example, palette index 3 selects item 5 in the fill combo and item 4 in the font combo.
      getComboBox(id).setSelectedIndex(auto ? 0 : none ? 1 : first + Math.max(0, palette.getIndex(value)));
   }

   /**
    * The RGB value chosen, or -1 for automatic or none.
    */
   private int chosenColor(int id) {
      Object chosen = getComboBox(id).getSelectedItem();
      // Masks off the alpha byte, leaving a 24-bit RGB value; the automatic and none strings give
      // -1.
      return chosen instanceof Color ? ((Color)chosen).getRGB() & 0xFFFFFF : -1;
   }

   public void readFormat(Format format) {
      FormatImpl impl = (FormatImpl)format;
      if (impl == null) {
         return;
      }
      // Each part is loaded only if its control is in the layout and the format holds that part.
      if (getComboBox(FILL_COLOR) != null && impl.hasFillFormat()) {
         FillFormat fill = new FillFormat();
         impl.loadFillFormat(fill);
         selectColor(FILL_COLOR, fill.auto, fill.isNone(), impl.getColor(FormatImpl.FILL));
      }
      if (getCheckBox(SHADOW) != null) {
         getCheckBox(SHADOW).setSelected(impl.isFillShadow());
      }
      if (getComboBox(LINE_COLOR) != null && impl.hasLineFormat()) {
         LineFormat line = new LineFormat();
         impl.loadLineFormat(line);
         selectColor(LINE_COLOR, line.auto, line.isNone(), impl.getColor(FormatImpl.LINE));
         // Clamped to 0..3, the four indices of the weight choice.
         getComboBox(WEIGHT).setSelectedIndex(Math.max(0, Math.min(3, line.weight)));
      }
      FontInfo font = impl.storedFont();
      if (getComboBox(FONT_NAME) != null && font != null) {
         getComboBox(FONT_NAME).setSelectedItem(font.name);
         // Twentieths of a point are shown as whole points, truncated: 240 shows as "12".
         getTextField(FONT_SIZE).setText(Integer.toString(font.size / 20));
         // Bit 1 is bold and bit 2 is italic; writeFormat rebuilds the same bits.
         getCheckBox(BOLD).setSelected((font.style & 1) != 0);
         getCheckBox(ITALIC).setSelected((font.style & 2) != 0);
         // A font color of -1 is shown as automatic.
         selectColor(FONT_COLOR, impl.getColor(FormatImpl.FONT) == -1, false, impl.getColor(FormatImpl.FONT));
      }
      if (getTextField(NUMBER_FORMAT) != null && impl.storedValueFormat() != null) {
         CharBuf code = new CharBuf();
         impl.storedValueFormat().writeFormat(group, code);
         getTextField(NUMBER_FORMAT).setText(code.toString());
         getCheckBox(LINKED).setSelected(impl.isValueFormatLinkedToDataSource());
      }
      StateData state = impl.getState();
      if (getCheckBox(AUTO_LAYOUT) != null && state != null) {
         getCheckBox(AUTO_LAYOUT).setSelected(state.autoSize);
         int[] bounds = {state.x, state.y, state.width, state.height};
         for (int i = 0; i < 4; i++) {
            // Integer division truncates: 2019 shows as 50, which percent() writes back as 2000.
            getTextField(LEFT + i).setText(Integer.toString(bounds[i] / 40));
         }
      }
      if (controls.find(ORIENTATION) != null && state != null) {
         controls.setValue(ORIENTATION, state.orientation);
      }
      // Cleared after the controls are set, so writeFormat stores nothing until setModified(true).
      modified = false;
   }

   /**
    * Writes the parts back when a control was changed; a number format that is not valid throws
    * its F1Exception.
    */
   public void writeFormat(Format format) throws Exception {
      FormatImpl impl = (FormatImpl)format;
      if (impl == null || !modified) {
         return;
      }
      if (getComboBox(FILL_COLOR) != null) {
         FillFormat fill = new FillFormat();
         // The stored fill is loaded first so that fields with no control keep their values.
         if (impl.hasFillFormat()) {
            impl.loadFillFormat(fill);
         }
         fill.auto = getComboBox(FILL_COLOR).getSelectedIndex() == 0;
         // Index 1 (none) stores pattern 0; every other item stores pattern 1.
         fill.pattern = getComboBox(FILL_COLOR).getSelectedIndex() == 1 ? 0 : 1;
         impl.storeFillFormat(fill);
         impl.setColor(FormatImpl.FILL, chosenColor(FILL_COLOR));
      }
      if (getCheckBox(SHADOW) != null) {
         impl.setFillShadow(getCheckBox(SHADOW).isSelected());
      }
      if (getComboBox(LINE_COLOR) != null) {
         LineFormat line = new LineFormat();
         if (impl.hasLineFormat()) {
            impl.loadLineFormat(line);
         }
         line.auto = getComboBox(LINE_COLOR).getSelectedIndex() == 0;
         // None stores style 0. Otherwise the old style is kept, but at least 1, so a line that
         // was none becomes visible.
         line.style = getComboBox(LINE_COLOR).getSelectedIndex() == 1 ? 0 : Math.max(1, line.style);
         line.weight = getComboBox(WEIGHT).getSelectedIndex();
         impl.storeLineFormat(line);
         impl.setColor(FormatImpl.LINE, chosenColor(LINE_COLOR));
      }
      if (getComboBox(FONT_NAME) != null) {
         int style = (getCheckBox(BOLD).isSelected() ? 1 : 0) | (getCheckBox(ITALIC).isSelected() ? 2 : 0);
         // The point size is scaled to twentieths and rounded: "10.5" gives 210. Text that is not
         // a number throws NumberFormatException after fill, shadow and line are already stored.
         int size = (int)Math.round(Double.parseDouble(getTextField(FONT_SIZE).getText().trim()) * 20);
         impl.storeFont(new FontInfo((String)getComboBox(FONT_NAME).getSelectedItem(), size, style, 0));
         impl.setColor(FormatImpl.FONT, chosenColor(FONT_COLOR));
      }
      if (getTextField(NUMBER_FORMAT) != null) {
         impl.storeValueFormat(new ValueFormat(group, getTextField(NUMBER_FORMAT).getText()));
         impl.setValueFormatLinkedToDataSource(getCheckBox(LINKED).isSelected());
      }
      StateData state = impl.getState();
      if (getCheckBox(AUTO_LAYOUT) != null) {
         state.autoSize = getCheckBox(AUTO_LAYOUT).isSelected();
         // Each bound comes from its field if enabled; otherwise the state's current value is
         // kept.
         state.reshape(percent(LEFT, state.x), percent(LEFT + 1, state.y), percent(LEFT + 2, state.width), percent(LEFT + 3, state.height));
         impl.setChanged((short)509, true);
      }
      if (controls.find(ORIENTATION) != null) {
         state.orientation = controls.getValue(ORIENTATION);
         impl.setChanged((short)509, true);
      }
   }

   /**
    * The value of an enabled field in 1/4000, from percent; a disabled field keeps the old value.
    */
   private int percent(int id, int old) {
      // "50" gives 2000. A non-numeric entry throws NumberFormatException.
      return getTextField(id).isEnabled() ? Integer.parseInt(getTextField(id).getText().trim()) * 40 : old;
   }
}
