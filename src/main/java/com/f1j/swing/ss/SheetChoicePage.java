package com.f1j.swing.ss;

import com.f1j.swing.tools.WizardPage;

/**
 * Page 9 of the data query wizard: this sheet or a new sheet (placement 2).
 */
public class SheetChoicePage extends WizardPage {

   public SheetChoicePage(DataQueryWizard wizard) {
      super(wizard, 653);
   }

   protected void pageShown() {
      getRadioButton(((DataWizardPanel)panel).placement == 2 ? 2 : 1).setSelected(true);
   }

   protected int nextPage() {
      ((DataWizardPanel)panel).placement = (short)(getRadioButton(2).isSelected() ? 2 : 0);
      return 10;
   }
}
