package com.f1j.swing.tools;

import javax.swing.JTextField;

/**
 * A text field holding a number; text that is not a number reads as 0.
 */
public class NumberField extends JTextField {

   public NumberField() {
      super(4);
   }

   public void setValue(double value) {
      setText(value == Math.rint(value) ? Long.toString((long)value) : Double.toString(value));
   }

   public double getValue() {
      try {
         return Double.parseDouble(getText().trim());
      } catch (NumberFormatException e) {
         return 0;
      }
   }
}
