package com.f1j.swing.tools;

import com.f1j.util.F1Exception;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * An error in the value of one field; the dialog shows its message and puts the focus on the
 * field.
 */
public class FieldErrorException extends Exception {

   private JComponent field;

   public FieldErrorException(String message) {
      super(message);
   }

   public void setField(JComponent field) {
      this.field = field;
   }

   public JComponent getField() {
      return field;
   }

   public void setError(JComponent field, F1Exception error) {
      this.field = field;
      initCause(error);
   }

   public void setFieldError(JTextField field, F1Exception error) {
      setError(field, error);
   }

   public String getMessage() {
      return getCause() == null ? super.getMessage() : getCause().getMessage();
   }
}
