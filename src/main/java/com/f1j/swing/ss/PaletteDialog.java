package com.f1j.swing.ss;

import com.f1j.swing.JBook;

/**
 * Edits the colours of the book's palette.
 */
public class PaletteDialog extends SheetDialogBase {

   public PaletteDialog(JBook book) {
      super(book, true, 861);

      addPanel(new ColorSliderPanel(this));
   }
}
