package com.f1j.swing.ss;

import com.f1j.swing.JBook;

/**
 * The print setup of the active sheet: page, margins, header and footer, and sheet options.
 */
public class PageSetupDialog extends SheetDialogBase {

   private static int currentTab;

   public PageSetupDialog(JBook book) {
      super(book, true, 860);

      addPanel(new PrintScalePanel(this));
      addPanel(new PrintMarginsPanel(this));
      addPanel(new PrintHeaderFooterPanel(this));
      addPanel(new PrintOptionsPanel(this));
   }

   protected int getSelectedTab() {
      return currentTab;
   }

   protected void setSelectedTab(int index) {
      currentTab = index;
   }
}
