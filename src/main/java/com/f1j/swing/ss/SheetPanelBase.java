package com.f1j.swing.ss;

import com.f1j.paint.ColorPalette;
import com.f1j.swing.JBook;
import com.f1j.swing.tools.DialogHolder;
import com.f1j.swing.tools.FieldErrorException;
import com.f1j.swing.tools.PaletteControl;
import com.f1j.util.F1Exception;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * One tab of a SheetDialogBase. Its controls are built when the dialog adds it, its values load
 * when the dialog opens, and OK or Apply write them to the book when it was modified.
 */
public abstract class SheetPanelBase extends DialogHolder {

   protected JBook book;
   boolean modified;

   protected SheetPanelBase(SheetDialogBase sheetDialog, int panelId) {
      super(sheetDialog, panelId);

      book = sheetDialog.book;
   }

   protected void initControls() {
      super.initControls();
   }

   protected void loadValues() throws Throwable {
   }

   protected void updateEnabledState() {
   }

   protected JComponent getInitialFocus() {
      return null;
   }

   protected void panelSelected() {
   }

   protected boolean validatePanel() {
      return true;
   }

   protected void applyValues() throws Throwable {
   }

   /**
    * Shows the values as the book now holds them.
    */
   protected void afterApply() {
      ((SheetDialogBase)dialog).load(this);
   }

   protected void disposePanel() {
   }

   /**
    * Begins a change that the panel makes at once, before OK.
    */
   public void beginChange() {
   }

   /**
    * Ends such a change and shows the panel again.
    */
   public void endChange() {
      repaint();
   }

   protected void setModified(boolean modified) {
      this.modified = modified;
      ((SheetDialogBase)dialog).updateApply();
   }

   protected String getString(int id) {
      return dialog.resources.getString(id);
   }

   protected FieldErrorException createFieldError() {
      return new FieldErrorException(getString(850));
   }

   protected void fieldError(JTextField field) throws FieldErrorException {
      FieldErrorException error = createFieldError();
      error.setField(field);
      throw error;
   }

   protected void raiseError(short code) throws F1Exception {
      throw new F1Exception(code);
   }

   protected void showError(Throwable error) {
      ((SheetDialogBase)dialog).showError(error);
   }

   protected PaletteControl createPalette(ColorPalette palette) {
      return new PaletteControl(palette);
   }
}
