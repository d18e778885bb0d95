/*
 * Shows a popup of command items that all report to one handler. Three vectors keep each item, its
 * command id and its first label at the same index. show lets the handler rewrite every item's
 * visibility, enabled state and text, hides each separator that would lead, trail or follow
 * another, sets the invoker and lets the handler position the menu, then makes it visible.
 * Choosing an item finds its command by that index, sets the handler's target and runs it.
 */
package com.f1j.swing.tools;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * A popup menu of commands. Before it shows, its handler sets each item's state and places the
 * menu; choosing an item runs its command.
 */
public class CommandPopupMenu extends JPopupMenu implements ActionListener {

   private CommandHandler handler;
   private int id;
   private Vector<JMenuItem> items = new Vector<>();
   private Vector<Integer> commands = new Vector<>();
   private Vector<String> labels = new Vector<>();

   CommandPopupMenu(CommandHandler handler, int id) {
      this.handler = handler;
      this.id = id;
   }

   void addCommand(int command, String label) {
      JMenuItem item = add(label);
      item.addActionListener(this);
      items.add(item);
      commands.add(command);
      labels.add(label);
   }

   /**
    * Updates the items from the handler, which then places the menu.
    */
   public void show(Component invoker, int x, int y) {
      for (int i = 0; i < items.size(); i++) {
         JMenuItem item = items.get(i);
         CommandState state = new CommandState();
         state.id = commands.get(i);
         state.visible = item.isVisible();
         state.enabled = item.isEnabled();
         // The label given at addCommand is passed each time, not the item's current text, so a
         // label the handler changed on an earlier show does not carry over.
         state.label = labels.get(i);
         handler.updateCommandState(state, invoker);
         item.setVisible(state.visible);
         item.setEnabled(state.enabled);
         item.setText(state.label);
      }
      // a separator shows only between shown items
      JSeparator pending = null;
      boolean shown = false;
      for (Component part : getComponents()) {
         if (part instanceof JSeparator) {
            part.setVisible(false);
            // A separator becomes pending only after a shown item, and only a later shown item
            // makes it visible, so of several in a row just the last shows. Example: A, sep1,
            // sep2, B shows sep2 only; a trailing separator stays hidden.
            pending = shown ? (JSeparator)part : null;
         } else if (part.isVisible()) {
            if (pending != null) {
               pending.setVisible(true);
            }
            pending = null;
            shown = true;
         }
      }
      setInvoker(invoker);
      handler.positionPopup(id);
      setVisible(true);
   }

   public void actionPerformed(ActionEvent e) {
      // indexOf gives the item's slot in the vectors, which holds its command id.
      int command = commands.get(items.indexOf(e.getSource()));
      handler.setCommandTarget(command);
      handler.runCommand(command, handler.getCommandFlags(command), (Component)e.getSource());
   }
}
