/*
 * Edits the book's print header and footer: loadValues puts each into a format editor, and
 * applyValues writes both editors' formats back to the book.
 */
package com.f1j.swing.ss;

import com.f1j.swing.tools.FormatEditor;

import javax.swing.JComponent;

class PrintHeaderFooterPanel extends SheetPanelBase {

   private FormatEditor headerEditor;
   private FormatEditor footerEditor;

   PrintHeaderFooterPanel(SheetDialogBase sheetDialog) {
      super(sheetDialog, 571);
   }

   protected JComponent getInitialFocus() {
      // Focus goes to the header editor's inner focus component, not to the editor itself.
      return headerEditor.getFocusComponent();
   }

   protected void loadValues() throws Throwable {
      headerEditor.setFormat(super.book.getPrintHeader());
      footerEditor.setFormat(super.book.getPrintFooter());
   }

   protected void initControls() {
      super.initControls();

      headerEditor = getFormatEditor(87);
      footerEditor = getFormatEditor(89);
   }

   protected void applyValues() throws Throwable {
      super.book.setPrintHeader(headerEditor.getFormat());
      super.book.setPrintFooter(footerEditor.getFormat());
   }
}
