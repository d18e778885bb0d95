/*
 * Edits the book's print flags for grid lines, no colour, row and column headings, and page order,
 * copying them into the controls in loadValues and back to the book in applyValues.
 */
package com.f1j.swing.ss;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

class PrintOptionsPanel extends SheetPanelBase {

   private JCheckBox gridLinesBox;
   private JCheckBox noColorBox;
   private JCheckBox rowHeadingBox;
   private JCheckBox colHeadingBox;
   private JRadioButton topToBottomRadio;
   private JRadioButton leftToRightRadio;

   PrintOptionsPanel(SheetDialogBase sheetDialog) {
      super(sheetDialog, 596);
   }

   protected void loadValues() throws Throwable {
      gridLinesBox.setSelected(super.book.isPrintGridLines());
      noColorBox.setSelected(super.book.isPrintNoColor());
      rowHeadingBox.setSelected(super.book.isPrintRowHeading());
      colHeadingBox.setSelected(super.book.isPrintColHeading());
      // Both radios stand for one flag: top-to-bottom is shown selected exactly when left-to-right
      // is not.
      topToBottomRadio.setSelected(!super.book.isPrintLeftToRight());
      leftToRightRadio.setSelected(super.book.isPrintLeftToRight());
   }
   
   protected void initControls() {
      super.initControls();

      topToBottomRadio = getRadioButton(586);
      leftToRightRadio = getRadioButton(587);
      gridLinesBox = getCheckBox(582);
      noColorBox = getCheckBox(130);
      rowHeadingBox = getCheckBox(583);
      colHeadingBox = getCheckBox(584);
   }
   
   protected void applyValues() throws Throwable {
      super.book.setPrintGridLines(gridLinesBox.isSelected());
      super.book.setPrintNoColor(noColorBox.isSelected());
      super.book.setPrintRowHeading(rowHeadingBox.isSelected());
      super.book.setPrintColHeading(colHeadingBox.isSelected());
      // Only the left-to-right radio is read, since top-to-bottom is its inverse.
      super.book.setPrintLeftToRight(leftToRightRadio.isSelected());
   }
}
