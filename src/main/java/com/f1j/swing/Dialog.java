package com.f1j.swing;

import com.f1j.swing.tools.DialogHolder;
import com.f1j.util.RscBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A dialog over a component, titled from the layout of its id, with the resources of its group.
 */
public class Dialog extends JDialog {

   public RscBase resources;
   protected JLabel message = new JLabel(" ");
   protected JButton okButton;
   protected JButton cancelButton;

   protected Dialog(Component owner, boolean modal, RscBase resources, int dialogId) {
      super(SwingUtilities.getWindowAncestor(owner), modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);

      this.resources = resources;
      setTitle(DialogHolder.getTitle(dialogId));
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
   }

   /**
    * Lays out the body over a line with the error message and the buttons OK, Cancel and the
    * further ones given, which report to listener; OK is the default button.
    */
   protected void addBody(Component body, ActionListener listener, JButton... more) {
      message.setForeground(Color.red);
      // A message wider than its place widens the dialog, so that it reads whole.
      message.addPropertyChangeListener("text", e -> {
         if (message.getPreferredSize().width > message.getWidth()) {
            message.invalidate();
            pack();
         }
      });
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(okButton = new JButton(resources.getString(851)));
      buttons.add(cancelButton = new JButton(resources.getString(852)));
      for (JButton button : more) {
         buttons.add(button);
      }
      for (Component button : buttons.getComponents()) {
         ((JButton)button).addActionListener(listener);
      }
      getRootPane().setDefaultButton(okButton);
      JPanel south = new JPanel(new BorderLayout());
      south.add(message);
      south.add(buttons, BorderLayout.EAST);
      add(body);
      add(south, BorderLayout.SOUTH);
   }
}
