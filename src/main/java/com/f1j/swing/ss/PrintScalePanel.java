/*
 * Edits the book's page orientation, scaling, paper size and page numbering. Scaling is either a
 * fixed scale or a fit to a number of pages across and down, chosen by two radios, and numbering
 * is either automatic or starts at a given page. updateEnabledState enables only the inputs for
 * the chosen options, and applyValues writes the controls to the book in order, checking the page
 * counts on the way.
 */
package com.f1j.swing.ss;

import com.f1j.swing.tools.NumberField;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

class PrintScalePanel extends SheetPanelBase {

   private JRadioButton portraitRadio;
   private JRadioButton landscapeRadio;
   private JRadioButton scaleRadio;
   private JRadioButton fitToPageRadio;
   private NumberField scaleField;
   private JLabel scaleLabel;
   private NumberField fitHorizontalField;
   private NumberField fitVerticalField;
   private JLabel fitHorizontalLabel;
   private JLabel fitVerticalLabel;
   private JComboBox paperSizeCombo;
   private JRadioButton autoNumberRadio;
   private JRadioButton manualNumberRadio;
   private NumberField startPageField;

   PrintScalePanel(SheetDialogBase sheetDialog) {
      super(sheetDialog, 123);
   }

   public void actionPerformed(ActionEvent actionEvent) {
      Object src = actionEvent.getSource();
      
      // Only the radios that choose an input mode change which fields are enabled.
      if (src == scaleRadio || src == fitToPageRadio || src == autoNumberRadio || src == manualNumberRadio) {
         this.updateEnabledState();
      }
      
      super.actionPerformed(actionEvent);
   }
   
   protected void updateEnabledState() {
      boolean scale = scaleRadio.isSelected();
      scaleField.setEnabled(scale);
      scaleLabel.setEnabled(scale);
      
      boolean fitToPage = fitToPageRadio.isSelected();
      fitHorizontalField.setEnabled(fitToPage);
      fitVerticalField.setEnabled(fitToPage);
      fitHorizontalLabel.setEnabled(fitToPage);
      fitVerticalLabel.setEnabled(fitToPage);
      
      // The start page field is editable only for manual numbering.
      startPageField.setEnabled(!autoNumberRadio.isSelected());
   }

   protected void loadValues() throws Throwable {
      if (super.book.isPrintLandscape()) {
         landscapeRadio.setSelected(true);
      } else {
         portraitRadio.setSelected(true);
      }

      if (super.book.isPrintScaleFitToPage()) {
         fitToPageRadio.setSelected(true);
      } else {
         scaleRadio.setSelected(true);
      }
      fitHorizontalField.setValue(super.book.getPrintScaleFitHPages());
      fitVerticalField.setValue(super.book.getPrintScaleFitVPages());
      scaleField.setValue(super.book.getPrintScale());

      if (super.book.isPrintAutoPageNumbering()) {
         autoNumberRadio.setSelected(true);
         // With automatic numbering, the field shows 1 instead of the book's start page.
         startPageField.setValue(1.0);
      } else {
         manualNumberRadio.setSelected(true);
         startPageField.setValue(super.book.getPrintStartPageNumber());
      }

      // Paper size codes start at 1 and map to combo index code minus 1; applyValues adds the 1
      // back.
      paperSizeCombo.setSelectedIndex(super.book.getPrintPaperSize() - 1);
   }

   protected void initControls() {
      super.initControls();

      portraitRadio = getRadioButton(106);
      landscapeRadio = getRadioButton(109);
      scaleRadio = getRadioButton(112);
      fitToPageRadio = getRadioButton(116);
      scaleField = getNumberField(113);
      scaleLabel = getLabel(114);
      // Labels take the radio's foreground colour so they match the text of the radio they belong
      // to.
      scaleLabel.setForeground(scaleRadio.getForeground());
      fitHorizontalField = getNumberField(117);
      fitHorizontalLabel = getLabel(118);
      fitVerticalField = getNumberField(119);
      fitVerticalLabel = getLabel(120);
      fitHorizontalLabel.setForeground(fitToPageRadio.getForeground());
      fitVerticalLabel.setForeground(fitToPageRadio.getForeground());
      paperSizeCombo = getComboBox(124);
      autoNumberRadio = getRadioButton(126);
      manualNumberRadio = getRadioButton(127);
      startPageField = getNumberField(128);
   }

   protected void applyValues() throws Throwable {
      super.book.setPrintLandscape(landscapeRadio.isSelected());
      if (fitToPageRadio.isSelected()) {
         super.book.setPrintScaleFitToPage(true);
         // Page counts are truncated to int, so 2.7 becomes 2 and 0.5 becomes 0, which fails the
         // check below.
         int hPages = (int)fitHorizontalField.getValue();
         if (hPages < 1) {
            // Orientation and the fit-to-page flag are already written when this check runs, so
            // they stay set if raiseError throws.
            this.raiseError((short)2);
         }
         super.book.setPrintScaleFitHPages(hPages);
         int vPages = (int)fitVerticalField.getValue();
         if (vPages < 1) {
            this.raiseError((short)2);
         }
         super.book.setPrintScaleFitVPages(vPages);
      } else {
         super.book.setPrintScaleFitToPage(false);
         // The scale value is truncated to int, and the fit page counts are left as they were.
         super.book.setPrintScale((int)scaleField.getValue());
      }
      if (autoNumberRadio.isSelected()) {
         // Automatic numbering leaves the book's start page number unchanged.
         super.book.setPrintAutoPageNumbering(true);
      } else {
         super.book.setPrintAutoPageNumbering(false);
         super.book.setPrintStartPageNumber((int)startPageField.getValue());
      }
      super.book.setPrintPaperSize((short)(paperSizeCombo.getSelectedIndex() + 1));
   }
}
