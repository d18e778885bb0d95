package com.f1j.swing.tools;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits a header or footer format, text with codes such as &P for the page number.
 */
public class FormatEditor extends JPanel {

   private JTextField field = new JTextField(24);

   public FormatEditor() {
      super(new BorderLayout());
      add(field);
   }

   public JTextField getFocusComponent() {
      return field;
   }

   public void setFormat(String format) {
      field.setText(format);
   }

   public String getFormat() {
      return field.getText();
   }
}
