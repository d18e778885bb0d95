package com.f1j.swing.ss;

import com.f1j.data.source.Source;
import com.f1j.swing.tools.WizardPage;
import com.f1j.util.ComponentSpec;

import java.sql.Connection;

import javax.swing.JComponent;
import javax.swing.JPasswordField;

/**
 * Page 4 of the data query wizard: the password of a new source. Leaving it makes the source and
 * tries to connect to it.
 */
public class PasswordPage extends WizardPage {

   public PasswordPage(DataQueryWizard wizard) {
      super(wizard, 648);
   }

   public JComponent createComponent(ComponentSpec spec) {
      return spec.type == 1 ? new JPasswordField(20) : super.createComponent(spec);
   }

   protected int nextPage() {
      DataWizardPanel data = (DataWizardPanel)panel;
      Source source = new Source(data.driver, data.url, data.user, new String(((JPasswordField)getTextField(1)).getPassword()));
      try (Connection connection = source.connect()) {
         ((DataQueryWizard)dialog).setDataSource(source);
         return 5;
      } catch (Exception e) {
         data.error = e.getMessage();
         return DataWizardPanel.CONNECTION_ERROR;
      }
   }
}
