package com.f1j.swing.ss;

import com.f1j.swing.tools.WizardPage;

/**
 * Page 10 of the data query wizard: the first row of the range, counted from 1.
 */
public class FirstRowPage extends WizardPage {

   public FirstRowPage(DataQueryWizard wizard) {
      super(wizard, 654);
   }

   protected void pageShown() {
      getNumberField(1).setValue(((DataWizardPanel)panel).row + 1);
   }

   protected int nextPage() {
      ((DataWizardPanel)panel).row = Math.max(0, (int)getNumberField(1).getValue() - 1);
      return 11;
   }
}
