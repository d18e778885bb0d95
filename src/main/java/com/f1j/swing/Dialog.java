package com.f1j.swing;

import com.f1j.swing.tools.DialogHolder;
import com.f1j.util.RscBase;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * A dialog over a component, titled from the layout of its id, with the resources of its group.
 */
public class Dialog extends JDialog {

   public RscBase resources;

   protected Dialog(Component owner, boolean modal, RscBase resources, int dialogId) {
      super(SwingUtilities.getWindowAncestor(owner), modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);

      this.resources = resources;
      setTitle(DialogHolder.getTitle(dialogId));
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
   }
}
