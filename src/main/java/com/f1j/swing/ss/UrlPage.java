package com.f1j.swing.ss;

import com.f1j.swing.tools.WizardPage;

/**
 * Page 2 of the data query wizard: the URL of a new source.
 */
public class UrlPage extends WizardPage {

   public UrlPage(DataQueryWizard wizard) {
      super(wizard, 646);
   }

   protected int nextPage() {
      ((DataWizardPanel)panel).url = getTextField(1).getText().trim();
      return 3;
   }
}
