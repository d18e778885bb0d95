package com.f1j.swing.ss;

import com.f1j.swing.tools.WizardPage;

/**
 * Page 6 of the data query wizard: the SQL of the query, as it is written. Leaving it runs the
 * SQL.
 */
public class SqlPage extends WizardPage {

   public SqlPage(DataQueryWizard wizard) {
      super(wizard, 650);
   }

   protected void pageShown() {
      getTextField(1).setText(((DataWizardPanel)panel).sql);
   }

   protected int nextPage() {
      DataWizardPanel data = (DataWizardPanel)panel;
      data.sql = getTextField(1).getText().trim();
      try {
         data.result = data.source.execute(data.sql);
         return 7;
      } catch (Exception e) {
         data.error = e.getMessage();
         return DataWizardPanel.QUERY_ERROR;
      }
   }
}
