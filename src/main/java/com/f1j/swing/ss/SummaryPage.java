package com.f1j.swing.ss;

import com.f1j.swing.tools.WizardPage;

/**
 * Page 14 of the data query wizard: what Finish will do; no page follows.
 */
public class SummaryPage extends WizardPage {

   public SummaryPage(DataQueryWizard wizard) {
      super(wizard, 658);
   }

   protected void pageShown() {
      DataWizardPanel data = (DataWizardPanel)panel;
      getLabel(1).setText(String.valueOf(data.source));
      getLabel(2).setText(data.sql);
      getLabel(3).setText(data.getPlace(data.placement == 2 ? dialog.resources.getString(869) : data.getSheet().getName(), data.row, data.col));
      panel.setNextEnabled(false);
   }

   protected int nextPage() {
      return -1;
   }
}
