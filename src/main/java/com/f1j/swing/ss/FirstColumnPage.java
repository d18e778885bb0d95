package com.f1j.swing.ss;

import com.f1j.swing.tools.WizardPage;

/**
 * Page 11 of the data query wizard: the first column of the range, counted from 1.
 */
public class FirstColumnPage extends WizardPage {

   public FirstColumnPage(DataQueryWizard wizard) {
      super(wizard, 655);
   }

   protected void pageShown() {
      getNumberField(1).setValue(((DataWizardPanel)panel).col + 1);
   }

   protected int nextPage() {
      ((DataWizardPanel)panel).col = Math.max(0, (int)getNumberField(1).getValue() - 1);
      return 12;
   }
}
