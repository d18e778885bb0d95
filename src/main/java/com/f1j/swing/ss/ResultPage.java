package com.f1j.swing.ss;

import com.f1j.ss.SheetImpl;
import com.f1j.swing.JBook;
import com.f1j.swing.tools.WizardPage;
import com.f1j.util.ComponentSpec;

import javax.swing.JComponent;

/**
 * Page 7 of the data query wizard: the result of the query in the preview book, up to its 50 rows
 * and 100 columns.
 */
public class ResultPage extends WizardPage {

   private JBook preview;

   public ResultPage(DataQueryWizard wizard) {
      super(wizard, 651);
   }

   public JComponent createComponent(ComponentSpec spec) {
      return spec.type == 10 ? preview = ((DataQueryWizard)dialog).createPreviewBook() : super.createComponent(spec);
   }

   protected void pageShown() {
      Object[][] result = ((DataWizardPanel)panel).result;
      SheetImpl sheet = (SheetImpl)preview.getBook().getSheet(0);
      for (int i = 0; i < 50; i++) {
         for (int j = 0; j < 100; j++) {
            sheet.setCellValue(i, j, i < result.length && j < result[i].length ? result[i][j] : null);
         }
      }
      preview.repaint();
   }

   protected int nextPage() {
      return 8;
   }
}
