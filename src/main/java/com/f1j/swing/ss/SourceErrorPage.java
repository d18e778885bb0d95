package com.f1j.swing.ss;

import com.f1j.swing.tools.WizardPage;

/**
 * Page 15 of the data query wizard: the error of a source that could not connect; Next goes back
 * to its driver.
 */
public class SourceErrorPage extends WizardPage {

   public SourceErrorPage(DataQueryWizard wizard) {
      super(wizard, 659);
   }

   protected void pageShown() {
      getLabel(1).setText(DataWizardPanel.wrap(((DataWizardPanel)panel).error));
   }

   protected int nextPage() {
      return 1;
   }
}
