/*
 * Moves a chart between a chart sheet of its own and an ordinary worksheet of the book, or renames
 * the chart sheet it is on. populateSheets lists visible worksheets in the combo and preselects
 * the radio button that matches where the chart now lives. applyChanges picks one of four cases
 * from the chart's current sheet and the radio choice, and creates an undo action before changing
 * the book. moveChartToSheet rebuilds the chart on the target sheet and replaces the chart field,
 * so later calls work on the new copy.
 */
package com.f1j.swing.ss;

import com.f1j.ss.Book;
import com.f1j.ss.CopyContext;
import com.f1j.ss.GRChart;
import com.f1j.ss.GRObject;
import com.f1j.ss.GRObjectPos;
import com.f1j.ss.Sheet;
import com.f1j.ss.SheetImpl;
import com.f1j.ss.UndoAction;
import com.f1j.swing.JBook;
import com.f1j.swing.tools.DataSourceDialog;
import com.f1j.util.F1Exception;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ChartSheetDialog extends BookDialog implements DataSourceDialog {
   private GRChart chart;
   private JRadioButton newSheetButton;
   private JRadioButton existingSheetButton;
   private JTextField newSheetNameField;
   private JComboBox existingSheetCombo;
   /**
    * Element i holds the book sheet index of combo entry i, because hidden sheets and sheets of
    * other types are left out of the combo.
    */
   private Vector sheetIndexes;

   public ChartSheetDialog(JBook book, GRObject object) {
      super(book, true, 455);
      this.chart = (GRChart)object;
      this.sheetIndexes = new Vector();
   }

   public void actionPerformed(ActionEvent e) {
      // The enabled state is updated first so that the control given focus below is already
      // enabled.
      this.updateEnabledState();
      Object source = e.getSource();
      if (source == this.newSheetButton) {
         this.newSheetNameField.requestFocus();
      } else if (source == this.existingSheetButton) {
         this.existingSheetCombo.requestFocus();
      }

      super.actionPerformed(e);
   }

   // throws error 50 when a sheet with this name already exists
   private void checkSheetNameUnique(String name) throws F1Exception {
      int n = super.jbook.getNumSheets();

      // Scans from the last sheet down to sheet 0, skipping null names, and compares with
      // case-sensitive equals; with 3 sheets it checks 2, 1 and 0, then returns.
      do {
         if (n-- <= 0) {
            return;
         }
      } while(super.jbook.getSheetName(n) == null || !super.jbook.getSheetName(n).equals(name));

      throw new F1Exception((short)50);
   }

   protected void updateEnabledState() {
      this.newSheetNameField.setEnabled(this.newSheetButton.isSelected());
      this.existingSheetCombo.setEnabled(this.existingSheetButton.isSelected());
   }

   protected JComponent getFocusComponent() {
      // Once the existing-sheet button is chosen the field is disabled, and focus falls back to
      // the base class's choice.
      return this.newSheetNameField.isEnabled() ? this.newSheetNameField : super.getFocusComponent();
   }

   protected void populateSheets() {
      Book bk = super.jbook.getBook();
      int count = bk.getSheetCount();

      int n;
      Sheet sheet;
      for(n = 0; n < count; ++n) {
         sheet = bk.getSheet(n);
         // Only sheets with hidden state 0 and sheet type 0 are listed.
         if (sheet.getHiddenState() == 0 && sheet.getSheetType() == 0) {
            this.existingSheetCombo.addItem(sheet.getName());
            this.sheetIndexes.addElement(new Integer(n));
         }
      }

      sheet = this.chart.getSheet();
      if (sheet.isChartSheet()) {
         this.newSheetButton.setSelected(true);
         this.newSheetNameField.setText(sheet.getName());
      } else {
         this.existingSheetButton.setSelected(true);
         // If the chart's sheet is not in the combo, the result is -1 and the combo keeps its
         // default selection.
         n = this.findComboIndex(sheet.getSheetNumber());
         if (n != -1) {
            this.existingSheetCombo.setSelectedIndex(n);
         }

         // A suggested name is filled in so the new-sheet choice is ready if the user switches to
         // it.
         this.newSheetNameField.setText(sheet.suggestSheetName(true));
      }

   }

   protected void createControls() {
      super.createControls();
      this.newSheetButton = this.getRadioButton(303);
      this.existingSheetButton = this.getRadioButton(304);
      this.newSheetNameField = this.getTextField(305);
      this.existingSheetCombo = this.getComboBox(306);
      this.populateSheets();
   }

   protected void applyChanges() throws Throwable {
      UndoAction undo = null;
      boolean newSheetSelected = this.newSheetButton.isSelected();
      Sheet sheet = this.chart.getSheet();
      // A chart already on a chart sheet is either renamed in place or moved to a worksheet, after
      // which its old chart sheet is deleted.
      if (sheet.isChartSheet()) {
         if (newSheetSelected) {
            undo = this.createUndo(536870938);
            sheet.setName(this.newSheetNameField.getText());
         } else {
            undo = this.createUndo(536870938);
            this.moveChartToSheet((Integer)this.sheetIndexes.elementAt(this.existingSheetCombo.getSelectedIndex()));
            // The move leaves the old chart on its chart sheet, so deleting that sheet removes the
            // old copy.
            super.jbook.deleteSheets(sheet.getSheetNumber(), 1);
         }
      } else if (newSheetSelected) {
         // The name check runs only when a new sheet is created; renaming an existing chart sheet
         // above does not call it.
         this.checkSheetNameUnique(this.newSheetNameField.getText());
         undo = this.createUndo(536870938);
         int currentSheet = super.jbook.getSheet();
         // The new sheet takes the current index and shifts the current sheet up; with current
         // sheet 2 the old sheet becomes 3 and the chart moves to the inserted sheet at 2.
         super.jbook.insertSheets(currentSheet, 1);
         this.moveChartToSheet(currentSheet);
         // The chart field now refers to the copy, so this returns the inserted sheet.
         Sheet insertedSheet = this.chart.getSheet();
         insertedSheet.setSheetType((short)1);
         insertedSheet.setName(this.newSheetNameField.getText());
      } else {
         undo = this.createUndo(536870938);
         this.moveChartToSheet((Integer)this.sheetIndexes.elementAt(this.existingSheetCombo.getSelectedIndex()));
      }

      this.addUndo(undo);
   }

   private int findComboIndex(int sheetIndex) {
      int n = this.sheetIndexes.size();

      for(int i = 0; i < n; ++i) {
         // The stored Integer is unboxed, so values are compared, not references.
         if ((Integer)this.sheetIndexes.elementAt(i) == sheetIndex) {
            return i;
         }
      }

      return -1;
   }

   private void moveChartToSheet(int sheetIndex) throws F1Exception {
      // Moving to the sheet the chart is already on does nothing, so no duplicate chart is
      // created.
      if (sheetIndex != this.chart.getSheet().getSheetNumber()) {
         Book book = super.jbook.getBook();
         SheetImpl oldSheet = (SheetImpl)this.chart.getSheet();
         SheetImpl newSheet = (SheetImpl)book.getSheet(sheetIndex);
         GRObjectPos pos = this.chart.getPos();
         // The new chart gets the same corner positions as the old one before its contents are
         // copied.
         GRChart newChart = (GRChart)newSheet.addGRObject((short)5, pos.getX1(), pos.getY1(), pos.getX2(), pos.getY2());
         newChart.copyFrom(this.chart, new CopyContext(newSheet, oldSheet));
         // a chart sheet is deleted by the caller instead
         if (!oldSheet.isChartSheet()) {
            oldSheet.removeGRObject(this.chart);
         }

         this.chart = newChart;
         // The view switches to the target sheet and keeps the old sheet's scroll position.
         super.jbook.setSheet(sheetIndex);
         super.jbook.setLeftCol(oldSheet.getViewInfo().getLeftCol());
         super.jbook.setTopRow(oldSheet.getViewInfo().getTopRow());
      }

   }
}
