package com.f1j.swing.tools;

import com.f1j.mvc.Adapter;
import com.f1j.swing.Dialog;
import com.f1j.util.RscBase;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * A modal dialog that leads through the pages of its WizardPanel, opening on startPage. Finish
 * applies and closes it; Cancel closes it.
 */
public abstract class WizardBase extends Dialog {

   protected WizardPanel wizardPanel;
   protected int startPage;

   protected WizardBase(Component owner, Adapter adapter, RscBase resources, int dialogId) {
      super(owner, true, resources, dialogId);

      wizardPanel = createWizardPanel();
      wizardPanel.wizard = this;
      add(wizardPanel);
   }

   protected abstract WizardPanel createWizardPanel();

   public void setVisible(boolean visible) {
      if (visible && !isVisible()) {
         wizardPanel.start(startPage);
         setLocationRelativeTo(getOwner());
      }
      super.setVisible(visible);
   }

   /**
    * Takes the values of the pages; false keeps the wizard open.
    */
   protected boolean applyAndRefresh() throws Throwable {
      return wizardPanel.apply();
   }

   void finish() {
      try {
         if (applyAndRefresh()) {
            dispose();
         }
      } catch (Throwable e) {
         JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
      }
   }
}
