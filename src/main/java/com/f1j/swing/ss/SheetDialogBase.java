package com.f1j.swing.ss;

import com.f1j.mvc.ViewCommand;
import com.f1j.stdgui.Resources;
import com.f1j.swing.Dialog;
import com.f1j.swing.JBook;
import com.f1j.swing.tools.FieldErrorException;
import com.f1j.util.F1Exception;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * A dialog of SheetPanelBase tabs over a JBook with OK, Cancel and Apply. OK and Apply apply the
 * modified panels under the book's lock, then commit; an error keeps the dialog open.
 */
public abstract class SheetDialogBase extends Dialog implements ActionListener {

   JBook book;
   private Vector<SheetPanelBase> panels = new Vector<>();
   private JTabbedPane tabs = new JTabbedPane();
   private JButton applyButton;

   protected SheetDialogBase(JBook book, boolean modal, int dialogId) {
      super(book, modal, Resources.getResources(book.getBook().getGroup()), dialogId);

      this.book = book;
      addBody(tabs, this, applyButton = new JButton(resources.getString(853)));
      tabs.addChangeListener(e -> ((SheetPanelBase)tabs.getSelectedComponent()).panelSelected());
   }

   protected void addPanel(SheetPanelBase panel) {
      panel.initControls();
      panels.add(panel);
      tabs.addTab(panel.getTitle(), panel);
   }

   protected void setPanelEnabled(SheetPanelBase panel, boolean enabled) {
      tabs.setEnabledAt(tabs.indexOfComponent(panel), enabled);
   }

   /**
    * Loads every panel when the dialog opens, on the tab getSelectedTab names.
    */
   public void setVisible(boolean visible) {
      if (visible && !isVisible()) {
         for (SheetPanelBase panel : panels) {
            load(panel);
         }
         tabs.setSelectedIndex(Math.min(getSelectedTab(), tabs.getTabCount() - 1));
         pack();
         setLocationRelativeTo(getOwner());
         JComponent focus = ((SheetPanelBase)tabs.getSelectedComponent()).getInitialFocus();
         if (focus != null) {
            SwingUtilities.invokeLater(focus::requestFocusInWindow);
         }
      }
      super.setVisible(visible);
   }

   void load(SheetPanelBase panel) {
      try {
         panel.loadValues();
         panel.updateEnabledState();
      } catch (Throwable e) {
         showError(e);
      }
      panel.setModified(false);
   }

   void updateApply() {
      boolean modified = false;
      for (SheetPanelBase panel : panels) {
         modified |= panel.modified;
      }
      applyButton.setEnabled(modified);
   }

   /**
    * Shows the error's message; a field error puts the focus on its field once its panel shows.
    */
   void showError(Throwable error) {
      if (error instanceof FieldErrorException) {
         SwingUtilities.invokeLater(((FieldErrorException)error).getField()::requestFocusInWindow);
      }
      message.setText(error.getMessage());
      getToolkit().beep();
   }

   public void actionPerformed(ActionEvent e) {
      if (e.getSource() == cancelButton || apply() && e.getSource() == okButton) {
         setSelectedTab(tabs.getSelectedIndex());
         for (SheetPanelBase panel : panels) {
            panel.disposePanel();
         }
         dispose();
      }
   }

   /**
    * Validates and applies the modified panels, then keeps the dialog's command for undo; a field
    * error selects its panel and focuses the field.
    */
   private boolean apply() {
      SheetPanelBase current = null;
      lock();
      try {
         ViewCommand command = createCommand();
         for (SheetPanelBase panel : panels) {
            if (panel.modified && !panel.validatePanel()) {
               tabs.setSelectedComponent(panel);
               return false;
            }
         }
         for (SheetPanelBase panel : panels) {
            if ((current = panel).modified) {
               panel.applyValues();
            }
         }
         commitChanges();
         if (command != null) {
            book.addUndo(command);
         }
         for (SheetPanelBase panel : panels) {
            if (panel.modified) {
               panel.afterApply();
               panel.setModified(false);
            }
         }
         message.setText(" ");
         book.repaint();
         return true;
      } catch (Throwable e) {
         tabs.setSelectedComponent(current);
         showError(e);
      } finally {
         unlock();
      }
      return false;
   }

   protected void commitChanges() {
   }

   /**
    * The command that applying the dialog does, or null for none.
    */
   protected ViewCommand createCommand() throws F1Exception {
      return null;
   }

   protected ViewCommand getCommand(int id) throws F1Exception {
      return new ViewCommand(id);
   }

   public void lock() {
      book.getLock();
   }

   public void unlock() {
      book.releaseLock();
   }

   protected int getSelectedTab() {
      return 0;
   }

   protected void setSelectedTab(int index) {
   }
}
