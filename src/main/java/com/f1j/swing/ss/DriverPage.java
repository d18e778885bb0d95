package com.f1j.swing.ss;

import com.f1j.swing.tools.WizardPage;

/**
 * Page 1 of the data query wizard: the driver class of a new source; with none, JDBC finds the
 * driver by the URL.
 */
public class DriverPage extends WizardPage {

   public DriverPage(DataQueryWizard wizard) {
      super(wizard, 645);
   }

   protected int nextPage() {
      ((DataWizardPanel)panel).driver = getTextField(1).getText().trim();
      return 2;
   }
}
