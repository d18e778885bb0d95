package com.f1j.swing.designer;

import com.f1j.data.DataRange;
import com.f1j.ss.SelectionModel;
import com.f1j.swing.JBook;
import com.f1j.swing.ss.DataQueryWizard;
import com.f1j.swing.ss.PageSetupDialog;
import com.f1j.swing.ss.PaletteDialog;
import com.f1j.stdgui.Resources;
import com.f1j.util.RscBase;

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

   public static synchronized Designer getInstance() {
      if (instance == null) {
         instance = new Designer();
      }
      return instance;
   }

   public static void main(String[] args) {
      SwingUtilities.invokeLater(() -> getInstance().open());
   }

   JFrame open() {
      book = new JBook();
      RscBase resources = Resources.getResources(book.getBook().getGroup());
      JMenu file = new JMenu(resources.getString(854));
      JMenuItem printSetup = file.add(resources.getString(855));
      printSetup.addActionListener(e -> new PageSetupDialog(book).setVisible(true));
      JMenu format = new JMenu(resources.getString(856));
      JMenuItem colors = format.add(resources.getString(857));
      colors.addActionListener(e -> new PaletteDialog(book).setVisible(true));
      JMenu data = new JMenu(resources.getString(865));
      data.add(resources.getString(866)).addActionListener(e -> new DataQueryWizard(book, 6).setVisible(true));
      data.add(resources.getString(867)).addActionListener(e -> editDataRange());
      JMenuBar menuBar = new JMenuBar();
      menuBar.add(file);
      menuBar.add(format);
      menuBar.add(data);

      JFrame frame = new JFrame(resources.getString(858));
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setJMenuBar(menuBar);
      frame.add(book);
      frame.pack();
      frame.setVisible(true);
      return frame;
   }

   /**
    * Opens the query wizard on the data range at the active cell.
    */
   void editDataRange() {
      SelectionModel selection = book.getSSView().getSelection();
      DataRange range = book.getBook().getSheet(book.getSheet()).getDataRangeCollection().find(selection.getBottomBound(), selection.getTopBound());
      if (range == null) {
         book.getToolkit().beep();
         return;
      }
      DataQueryWizard wizard = new DataQueryWizard(book, 1);
      wizard.setDataRange(range);
      wizard.setVisible(true);
   }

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
