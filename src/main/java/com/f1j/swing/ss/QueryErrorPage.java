package com.f1j.swing.ss;

import com.f1j.swing.tools.WizardPage;

/**
 * Page 16 of the data query wizard: the error of a query that could not run, with nothing placed;
 * Next goes back to its SQL.
 */
public class QueryErrorPage extends WizardPage {

   public QueryErrorPage(DataQueryWizard wizard) {
      super(wizard, 660);
   }

   protected void pageShown() {
      getLabel(1).setText(DataWizardPanel.wrap(((DataWizardPanel)panel).error));
   }

   protected int nextPage() {
      return 6;
   }
}
