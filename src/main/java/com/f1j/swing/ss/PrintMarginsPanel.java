/*
 * Edits the book's six print margins and its horizontal and vertical centring. Margins appear as
 * text in the unit held in the unit field, and the unit combo changes that unit by converting
 * every margin text from the old unit to the new one. applyValues parses each text back into a
 * value, checks its range, writes all settings to the book and saves the unit as the converter's
 * default, which the next loadValues starts from.
 */
package com.f1j.swing.ss;

import com.f1j.stdgui.ss.UnitConverter;
import com.f1j.swing.tools.FieldErrorException;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

class PrintMarginsPanel extends SheetPanelBase {

   private JTextField topField;
   private JTextField bottomField;
   private JTextField leftField;
   private JTextField rightField;
   private JTextField headerField;
   private JTextField footerField;
   private JCheckBox centerHorizontalBox;
   private JCheckBox centerVerticalBox;
   private JComboBox unitCombo;

   private UnitConverter unitConverter;
   /**
    * The unit the six margin texts are currently written in; the combo index is this value minus
    * 1.
    */
   private short unit;

   PrintMarginsPanel(SheetDialogBase sheetDialog) {
      super(sheetDialog, 116);

      unitConverter = new UnitConverter(sheetDialog.book);
   }

   public void actionPerformed(ActionEvent actionEvent) {
      Object src = actionEvent.getSource();

      if (src == unitCombo) {
         // Combo index 0 is unit 1, so index 2 becomes unit 3.
         short newUnit = (short)(unitCombo.getSelectedIndex() + 1);

         topField.setText(unitConverter.convert(topField.getText(), unit, newUnit));
         bottomField.setText(unitConverter.convert(bottomField.getText(), unit, newUnit));
         leftField.setText(unitConverter.convert(leftField.getText(), unit, newUnit));
         rightField.setText(unitConverter.convert(rightField.getText(), unit, newUnit));
         headerField.setText(unitConverter.convert(headerField.getText(), unit, newUnit));
         footerField.setText(unitConverter.convert(footerField.getText(), unit, newUnit));

         // Updated only after all six conversions, because each one reads the old unit.
         unit = newUnit;
      } else {
         super.actionPerformed(actionEvent);
      }
   }

   protected JComponent getInitialFocus() {
      return topField;
   }

   protected void loadValues() throws Throwable {
      unit = unitConverter.getDefaultUnit();

      topField.setText(unitConverter.format(super.book.getPrintTopMargin(), unit, (short)2));
      bottomField.setText(unitConverter.format(super.book.getPrintBottomMargin(), unit, (short)2));
      leftField.setText(unitConverter.format(super.book.getPrintLeftMargin(), unit, (short)2));
      rightField.setText(unitConverter.format(super.book.getPrintRightMargin(), unit, (short)2));
      headerField.setText(unitConverter.format(super.book.getPrintHeaderMargin(), unit, (short)2));
      footerField.setText(unitConverter.format(super.book.getPrintFooterMargin(), unit, (short)2));
      unitCombo.setSelectedIndex(unit - 1);
      centerHorizontalBox.setSelected(super.book.isPrintHCenter());
      centerVerticalBox.setSelected(super.book.isPrintVCenter());
   }

   protected void initControls() {
      super.initControls();

      topField = getTextField(75);
      bottomField = getTextField(73);
      leftField = getTextField(77);
      rightField = getTextField(76);
      headerField = getTextField(87);
      footerField = getTextField(89);
      centerHorizontalBox = getCheckBox(91);
      centerVerticalBox = getCheckBox(92);
      unitCombo = getComboBox(84);
   }

   /**
    * Margins are parsed in the current unit and must lie from 0 to 48 inclusive, so -1 or 48.5
    * fail; the parse result is read from the converter's shared value field.
    */
   private double parseMargin(JTextField field) throws FieldErrorException {
      if (!unitConverter.parse(field.getText(), unit, (short)2)
       || unitConverter.value < 0 || unitConverter.value > 48) {
         this.fieldError(field);
      }

      return unitConverter.value;
   }

   protected void applyValues() throws Throwable {
      // All six margins are parsed before the first setter runs, so a fieldError that throws
      // leaves the book unchanged.
      double top = this.parseMargin(topField),
             bottom = this.parseMargin(bottomField),
             left = this.parseMargin(leftField),
             right = this.parseMargin(rightField),
             header = this.parseMargin(headerField),
             footer = this.parseMargin(footerField);

      super.book.setPrintTopMargin(top);
      super.book.setPrintBottomMargin(bottom);
      super.book.setPrintLeftMargin(left);
      super.book.setPrintRightMargin(right);
      super.book.setPrintHeaderMargin(header);
      super.book.setPrintFooterMargin(footer);
      super.book.setPrintHCenter(centerHorizontalBox.isSelected());
      super.book.setPrintVCenter(centerVerticalBox.isSelected());

      // Saved as the default so that the next loadValues reopens in the unit last applied.
      unitConverter.setDefaultUnit(unit);
   }
}
