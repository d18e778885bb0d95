package com.f1j.swing.tools;

import com.f1j.swing.Dialog;

/**
 * One page of a wizard, built from the layout of its id. It loads its values when shown and on
 * Next or Finish takes them and tells which page follows.
 */
public abstract class WizardPage extends DialogHolder {

   protected WizardPanel panel;

   protected WizardPage(Dialog wizard, int pageId) {
      super(wizard, pageId);
   }

   protected void pageShown() {
   }

   /**
    * Takes the page's values and returns the index of the next page, or -1 when none follows.
    */
   protected abstract int nextPage();
}
