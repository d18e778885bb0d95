/*
 * Lists the SQL of each query of the chosen source beside a new-query choice, then goes to the SQL
 * page. The array read in pageShown is kept so nextPage can index it by the list's selection; a
 * picked query is handed to the wizard, while a new one clears the panel's query and SQL.
 */
package com.f1j.swing.ss;

import com.f1j.data.query.DataQuery;
import com.f1j.swing.tools.WizardPage;

import java.util.Vector;

/**
 * Page 5 of the data query wizard: a new query of the source or one of its queries.
 */
public class QueryChoicePage extends WizardPage {

   private DataQuery[] queries;

   public QueryChoicePage(DataQueryWizard wizard) {
      super(wizard, 649);
   }

   protected void initControls() {
      super.initControls();
      getRadioButton(1).setSelected(true);
   }

   protected void pageShown() {
      // Read again each time the page shows, so the list rows and this array stay at the same
      // indexes; a null array leaves the list empty and the second button disabled.
      queries = ((DataWizardPanel)panel).getQueryCollection().get();
      Vector<String> items = new Vector<>();
      for (int i = 0; queries != null && i < queries.length; i++) {
         items.add(queries[i].getSql());
      }
      getListControl(3).setItems(items);
      getRadioButton(2).setEnabled(queries != null);
   }

   protected int nextPage() {
      int index = getListControl(3).getSelectedIndex();
      // Clearing the SQL makes the SQL page open empty.
      if (getRadioButton(1).isSelected()) {
         DataWizardPanel data = (DataWizardPanel)panel;
         data.query = null;
         data.sql = "";
      } else if (index >= 0) {
         ((DataQueryWizard)dialog).setQuery(queries[index]);
      } else {
         // The existing-query choice with no row selected gives -1 instead of a page number.
         return -1;
      }
      return 6;
   }
}
