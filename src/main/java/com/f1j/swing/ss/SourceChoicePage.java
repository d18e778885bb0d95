/*
 * Offers the book's data sources in a list beside a new-source choice. A new source goes on to the
 * driver page 1; a listed one is handed to the wizard and skips to the query page 5, found by
 * index in the array kept from pageShown.
 */
package com.f1j.swing.ss;

import com.f1j.data.source.Source;
import com.f1j.swing.tools.WizardPage;

/**
 * Page 0 of the data query wizard: a new source or one of the book's.
 */
public class SourceChoicePage extends WizardPage {

   private Source[] sources;

   public SourceChoicePage(DataQueryWizard wizard) {
      super(wizard, 644);
   }

   protected void initControls() {
      super.initControls();
      getRadioButton(1).setSelected(true);
   }

   protected void pageShown() {
      sources = ((DataWizardPanel)panel).book.getDataSourceCollection().get();
      // With no sources the list is empty and the second button disabled.
      getListControl(3).setListData(sources == null ? new Source[0] : sources);
      getRadioButton(2).setEnabled(sources != null);
   }

   protected int nextPage() {
      if (getRadioButton(1).isSelected()) {
         return 1;
      }
      int index = getListControl(3).getSelectedIndex();
      // The existing-source choice with no row selected gives -1.
      if (index < 0) {
         return -1;
      }
      ((DataQueryWizard)dialog).setDataSource(sources[index]);
      return 5;
   }
}
