package com.f1j.swing.ss;

import com.f1j.swing.tools.WizardPage;

/**
 * Page 12 of the data query wizard: whether Finish places and fills the ranges now, or leaves that
 * to a later refresh.
 */
public class RefreshNowPage extends WizardPage {

   public RefreshNowPage(DataQueryWizard wizard) {
      super(wizard, 656);
   }

   protected void initControls() {
      super.initControls();
      getCheckBox(1).setSelected(true);
   }

   protected int nextPage() {
      ((DataQueryWizard)dialog).setRangesEnabled(getCheckBox(1).isSelected());
      return 13;
   }
}
