package com.f1j.swing.ss;

import com.f1j.swing.tools.WizardPage;

/**
 * Page 8 of the data query wizard: the range that shows the result: the one the wizard was given,
 * or a new one.
 */
public class RangeChoicePage extends WizardPage {

   public RangeChoicePage(DataQueryWizard wizard) {
      super(wizard, 652);
   }

   protected void pageShown() {
      DataWizardPanel data = (DataWizardPanel)panel;
      getLabel(1).setText(data.sql);
      getLabel(2).setText(data.range == null ? dialog.resources.getString(876) : data.getPlace(data.getSheet().getName(), data.range.getRowNumber(), data.range.getColumnNumber()));
   }

   protected int nextPage() {
      return 9;
   }
}
