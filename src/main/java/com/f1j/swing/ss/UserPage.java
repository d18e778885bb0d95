package com.f1j.swing.ss;

import com.f1j.swing.tools.WizardPage;

/**
 * Page 3 of the data query wizard: the user name of a new source.
 */
public class UserPage extends WizardPage {

   public UserPage(DataQueryWizard wizard) {
      super(wizard, 647);
   }

   protected int nextPage() {
      ((DataWizardPanel)panel).user = getTextField(1).getText().trim();
      return 4;
   }
}
