package com.f1j.swing.ss;

import com.f1j.ss.Book;
import com.f1j.ss.UndoAction;
import com.f1j.stdgui.Resources;
import com.f1j.swing.Dialog;
import com.f1j.swing.JBook;
import com.f1j.swing.tools.DialogHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * An OK/Cancel dialog that acts on a JBook. Its controls are built from the layout of its id when
 * it opens, and their events reach actionPerformed; OK applies the changes under the book's lock,
 * and an error keeps the dialog open.
 */
public abstract class BookDialog extends Dialog implements ActionListener {

   protected JBook jbook;
   protected Book model;
   private Controls holder;

   protected BookDialog(JBook book, boolean modal, int dialogId) {
      super(book, modal, Resources.getResources(book.getBook().getGroup()), dialogId);

      jbook = book;
      model = book.getBook();
      holder = new Controls(dialogId);
      addBody(holder, this);
   }

   /**
    * The controls of the layout, whose events go to the dialog.
    */
   private class Controls extends DialogHolder {
      Controls(int dialogId) {
         super(BookDialog.this, dialogId);
      }

      protected void initControls() {
         super.initControls();
      }

      public void actionPerformed(ActionEvent e) {
         BookDialog.this.actionPerformed(e);
      }
   }

   /**
    * Builds the controls and loads them when the dialog first opens, after the subclass is
    * constructed.
    */
   public void setVisible(boolean visible) {
      if (visible && holder.getComponentCount() == 0) {
         createControls();
         updateEnabledState();
         pack();
         setLocationRelativeTo(getOwner());
         SwingUtilities.invokeLater(getFocusComponent()::requestFocusInWindow);
      }
      super.setVisible(visible);
   }

   protected void createControls() {
      holder.initControls();
   }

   protected JComponent getFocusComponent() {
      return okButton;
   }

   protected void updateEnabledState() {
   }

   protected abstract void applyChanges() throws Throwable;

   public void actionPerformed(ActionEvent e) {
      if (e.getSource() == cancelButton) {
         dispose();
      } else if (e.getSource() == okButton) {
         jbook.getLock();
         try {
            applyChanges();
            jbook.repaint();
            dispose();
         } catch (Throwable error) {
            message.setText(error.getMessage());
            getToolkit().beep();
         } finally {
            jbook.releaseLock();
         }
      }
   }

   protected JTextField getTextField(int id) {
      return (JTextField)holder.controls.find(id);
   }

   protected JRadioButton getRadioButton(int id) {
      return (JRadioButton)holder.controls.find(id);
   }

   protected JComboBox getComboBox(int id) {
      return (JComboBox)holder.controls.find(id);
   }

   protected UndoAction createUndo(int id) {
      return new UndoAction(id);
   }

   protected void addUndo(UndoAction undo) {
      jbook.addUndo(undo);
   }
}
