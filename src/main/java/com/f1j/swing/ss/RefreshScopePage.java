package com.f1j.swing.ss;

import com.f1j.swing.tools.WizardPage;

/**
 * Page 13 of the data query wizard: refreshing the queries of this source, or all the book's
 * sources.
 */
public class RefreshScopePage extends WizardPage {

   public RefreshScopePage(DataQueryWizard wizard) {
      super(wizard, 657);
   }

   protected void initControls() {
      super.initControls();
      getRadioButton(1).setSelected(true);
   }

   protected int nextPage() {
      ((DataWizardPanel)panel).allSources = getRadioButton(2).isSelected();
      return 14;
   }
}
