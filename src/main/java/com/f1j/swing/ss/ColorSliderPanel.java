/*
 * Edits the book view's colour palette through a copy. createColorPalette builds the palette
 * control over a copy of that palette, the sliders change the selected entry of the copy, and
 * applyValues copies all its colours back to the book view. refreshControls pushes the selected
 * entry's red, green and blue into the sliders and the read-only text fields after each change.
 */
package com.f1j.swing.ss;

import com.f1j.paint.ColorPalette;
import com.f1j.swing.tools.PaletteControl;
import com.f1j.util.ComponentSpec;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

class ColorSliderPanel extends SheetPanelBase {

   private PaletteControl palette;
   private JSlider redSlider;
   private JSlider greenSlider;
   private JSlider blueSlider;
   private JTextField redField;
   private JTextField greenField;
   private JTextField blueField;

   ColorSliderPanel(SheetDialogBase sheetDialog) {
      super(sheetDialog, 565);
   }

   public void actionPerformed(ActionEvent actionEvent) {
      Object src = actionEvent.getSource();

      if (src == super.controls.find(474)) {
         // Palette entries are addressed at the control's selected index plus 8, so selection 0
         // resets entry 8.
         palette.resetColor(palette.getSelectedIndex() + 8);

         this.refreshControls();
      } else if (src == super.controls.find(495)) {
         palette.resetAll();

         this.refreshControls();
      } else if (src == palette) {
         this.refreshControls();

         // A palette selection only refreshes the controls and is not passed on to the base
         // handler.
         return;
      }

      super.actionPerformed(actionEvent);
   }

   protected PaletteControl createColorPalette() {
      ColorPalette palModel = new ColorPalette();
      palModel.copyFrom(super.book.getSSView().getPalette());
      return super.createPalette(palModel);
   }

   public JComponent createComponent(ComponentSpec spec) {
      if (spec.id == 494) {
         return this.createColorPalette();
      }

      return super.createComponent(spec);
   }

   protected void loadValues() throws Throwable {
      palette.select(0);
      this.refreshControls();
   }

   protected void initControls() {
      super.initControls();

      palette = getPaletteControl(494);
      redSlider = getSlider(499);
      greenSlider = getSlider(502);
      blueSlider = getSlider(505);
      redField = getTextField(498);
      // The number fields only display the slider values and cannot be typed into.
      redField.setEditable(false);
      greenField = getTextField(501);
      greenField.setEditable(false);
      blueField = getTextField(504);
      blueField.setEditable(false);
   }

   protected void applyValues() throws Throwable {
      super.book.getSSView().getPalette().copyFrom(palette.getColors());
   }

   private void applySliderValues() {
      palette.setColor(palette.getSelectedIndex() + 8, redSlider.getValue(), greenSlider.getValue(), blueSlider.getValue());

      this.refreshControls();
      this.setModified(true);
   }

   public void stateChanged(ChangeEvent changeEvent) {
      // Only changes made while a slider holds focus are applied, so values set by refreshControls
      // after, for example, a palette click are not written back to the palette.
      if (dialog.getFocusOwner() instanceof JSlider) {
         this.applySliderValues();
      }
   }

   protected void afterApply() {
      // nothing
   }

   private void refreshControls() {
      int red = palette.getRed();
      int green = palette.getGreen();
      int blue = palette.getBlue();

      redSlider.setValue(red);
      greenSlider.setValue(green);
      blueSlider.setValue(blue);

      redField.setText(Integer.toString(red));
      greenField.setText(Integer.toString(green));
      blueField.setText(Integer.toString(blue));
   }
}
