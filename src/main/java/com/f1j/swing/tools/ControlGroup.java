/*
 * Keeps the controls of one box under integer ids, in the order they are registered; a nested
 * group is itself registered as an item. find searches depth first, and the radio buttons
 * registered directly in a group share its ButtonGroup. getValue and setValue address a nested
 * group by id and count only its radio buttons.
 */
package com.f1j.swing.tools;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A box of controls known by id. Its radio buttons exclude each other, and its value is the index
 * of the one selected.
 */
public class ControlGroup extends JPanel {

   Vector<JComponent> items = new Vector<>();
   private Vector<Integer> ids = new Vector<>();
   private ButtonGroup buttons = new ButtonGroup();

   ControlGroup(String title) {
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      if (title != null && !title.isEmpty()) {
         setBorder(BorderFactory.createTitledBorder(title));
      }
   }

   void register(int id, JComponent control) {
      items.add(control);
      ids.add(id);
      if (control instanceof JRadioButton) {
         buttons.add((JRadioButton)control);
      }
   }

   public JComponent find(int id) {
      for (int i = 0; i < items.size(); i++) {
         JComponent control = items.get(i);
         // An item's own id is checked before searching inside it, so the first match in
         // registration order wins.
         if (ids.get(i) == id) {
            return control;
         }
         if (control instanceof ControlGroup && (control = ((ControlGroup)control).find(id)) != null) {
            return control;
         }
      }
      return null;
   }

   /**
    * The index of the selected radio button in the group id, or -1 when none is.
    */
   public int getValue(int id) {
      // Only radio buttons advance the index, so other controls in the group do not shift it: a
      // label, radio A and a selected radio B give 1.
      int index = 0;
      for (JComponent control : ((ControlGroup)find(id)).items) {
         if (control instanceof JRadioButton) {
            if (((JRadioButton)control).isSelected()) {
               return index;
            }
            index++;
         }
      }
      return -1;
   }

   public void setValue(int id, int value) {
      ControlGroup group = (ControlGroup)find(id);
      // Cleared first, so a value matching no button, such as -1, leaves none selected.
      group.buttons.clearSelection();
      int index = 0;
      for (JComponent control : group.items) {
         // Because of &&, the index advances only on radio buttons.
         if (control instanceof JRadioButton && index++ == value) {
            ((JRadioButton)control).setSelected(true);
         }
      }
   }
}
