/*
 * Builds the designer's main window. A lazily created single Designer puts a JBook in a frame and
 * wires six menus, whose items open book, chart, palette and data dialogs, insert a chart, or undo
 * and redo the book's chart edits. Menu and frame titles are resource strings looked up by number
 * in the book group's resources. The callback class path and name are plain strings kept on the
 * shared instance, empty until set.
 */
package com.f1j.swing.designer;

import com.f1j.ss.GRObject;
import com.f1j.swing.Dialog;
import com.f1j.swing.JBook;
import com.f1j.swing.ss.CallbackClassDialog;
import com.f1j.swing.ss.ChartEditorDialog;
import com.f1j.swing.ss.ChartSheetDialog;
import com.f1j.data.DataRange;
import com.f1j.ss.SelectionModel;
import com.f1j.swing.ss.DataQueryWizard;
import com.f1j.swing.ss.PageSetupDialog;
import com.f1j.swing.ss.PaletteDialog;
import com.f1j.stdgui.Resources;
import com.f1j.util.F1Exception;
import com.f1j.util.RscBase;

import java.awt.Toolkit;
import java.util.function.BiFunction;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * The designer program: a window with a workbook and a menu that opens the dialogs. It keeps the
 * settings its dialogs share.
 */
public class Designer {

   private static Designer instance;

   private String callbackClassPath = "";
   private String callbackClassName = "";
   JBook book;

   /**
    * Synchronized, so two threads calling this at once still create only one instance.
    */
   public static synchronized Designer getInstance() {
      if (instance == null) {
         instance = new Designer();
      }
      return instance;
   }

   public static void main(String[] args) {
      // open builds Swing components, so it runs on the event dispatch thread rather than on the
      // main thread.
      SwingUtilities.invokeLater(() -> getInstance().open());
   }

   /**
    * Each call replaces the book field, and every menu action reads that field when it fires, so
    * the actions act on the latest book.
    */
   JFrame open() {
      book = new JBook();
      RscBase resources = Resources.getResources(book.getBook().getGroup());
      JMenu file = new JMenu(resources.getString(854));
      JMenuItem printSetup = file.add(resources.getString(855));
      printSetup.addActionListener(e -> new PageSetupDialog(book).setVisible(true));
      JMenu format = new JMenu(resources.getString(856));
      JMenuItem colors = format.add(resources.getString(857));
      colors.addActionListener(e -> new PaletteDialog(book).setVisible(true));
      format.add(resources.getString(874)).addActionListener(e -> chartDialog(ChartEditorDialog::new));
      format.add(resources.getString(875)).addActionListener(e -> chartDialog(ChartSheetDialog::new));
      JMenu edit = new JMenu(resources.getString(877));
      JMenuItem undo = edit.add(resources.getString(878));
      // Repaints after undoing, so the book shows the restored state.
      undo.addActionListener(e -> {
         book.getChartEdits().undo();
         book.repaint();
      });
      JMenuItem redo = edit.add(resources.getString(879));
      redo.addActionListener(e -> {
         book.getChartEdits().redo();
         book.repaint();
      });
      // as the menu opens, its items are enabled by what the book's undo list holds
      edit.addChangeListener(e -> {
         undo.setEnabled(book.getChartEdits().canUndo());
         redo.setEnabled(book.getChartEdits().canRedo());
      });
      JMenu insert = new JMenu(resources.getString(872));
      insert.add(resources.getString(873)).addActionListener(e -> insertChart());
      JMenu data = new JMenu(resources.getString(865));
      // The wizard is opened with 6 here, while editDataRange opens it with 1 after finding a
      // range.
      data.add(resources.getString(866)).addActionListener(e -> new DataQueryWizard(book, 6).setVisible(true));
      data.add(resources.getString(867)).addActionListener(e -> editDataRange());
      JMenuBar menuBar = new JMenuBar();
      menuBar.add(file);
      menuBar.add(edit);
      menuBar.add(insert);
      menuBar.add(format);
      JMenu tools = new JMenu(resources.getString(870));
      tools.add(resources.getString(871)).addActionListener(e -> new CallbackClassDialog(book).setVisible(true));
      menuBar.add(tools);
      menuBar.add(data);

      JFrame frame = new JFrame(resources.getString(858));
      // Closing the frame ends the program.
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setJMenuBar(menuBar);
      frame.add(book);
      // Packing after the book is added sizes the frame to the book's preferred size.
      frame.pack();
      frame.setVisible(true);
      return frame;
   }

   private void insertChart() {
      try {
         book.insertChart();
      } catch (F1Exception e) {
         // A refused insert only beeps; no message is shown.
         Toolkit.getDefaultToolkit().beep();
      }
   }

   /**
    * Opens a dialog on the chart selected in the active sheet; without one, nothing.
    */
   private void chartDialog(BiFunction<JBook, GRObject, Dialog> make) {
      GRObject chart = book.getSSView().getSelection().firstObject();
      if (chart != null) {
         // The constructor reference, such as ChartEditorDialog::new, builds the dialog from the
         // book and the selected chart.
         make.apply(book, chart).setVisible(true);
      }
   }

   /**
    * Opens the query wizard on the data range at the active cell.
    */
   void editDataRange() {
      SelectionModel selection = book.getSSView().getSelection();
      // Finds the data range of the current sheet that covers the active row and column; null
      // means the cell is in none, which beeps instead of opening the wizard.
      DataRange range = book.getBook().getSheet(book.getSheet()).getDataRangeCollection().find(selection.getActiveRow(), selection.getActiveCol());
      if (range == null) {
         book.getToolkit().beep();
         return;
      }
      DataQueryWizard wizard = new DataQueryWizard(book, 1);
      // The range is set before the wizard is shown, so it opens on that range.
      wizard.setDataRange(range);
      wizard.setVisible(true);
   }

   /**
    * Returns the empty string until a path is set; setters store any value unchecked, null
    * included.
    */
   public String getCallbackClassPath() {
      return callbackClassPath;
   }

   public void setCallbackClassPath(String path) {
      callbackClassPath = path;
   }

   public String getCallbackClassName() {
      return callbackClassName;
   }

   public void setCallbackClassName(String name) {
      callbackClassName = name;
   }
}
