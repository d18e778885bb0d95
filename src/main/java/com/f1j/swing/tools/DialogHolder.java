/*
 * Builds one dialog page from its layout, read once from layouts.properties under the page's id.
 * The layout's first ';' entry is the title and each later entry a row; initControls parses each
 * item into a ComponentSpec, asks createComponent for the control, registers it by id in the
 * ControlGroup tree and listens to it. Every edit event calls setModified(true), which does
 * nothing here and which subclasses override. The typed getters find a control by id from the root
 * group and cast it.
 */
package com.f1j.swing.tools;

import com.f1j.swing.Dialog;
import com.f1j.util.ComponentSpec;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * One page or panel of a dialog, built from the layout of its id in layouts.properties. It holds
 * the controls and receives their events; any change marks it modified.
 */
public class DialogHolder extends JPanel implements ActionListener, ListSelectionListener, ChangeListener, DocumentListener {

   /**
    * The layout kinds, in the order of ComponentSpec.type; 9 and 10 are made by subclasses.
    */
   private static final List<String> KINDS = Arrays.asList("LB", "T", "CB", "R", "CO", "L", "NF", "S", "B", "W", "C", "FE");
   /**
    * Codes of the kinds whose layout text is shown as a JLabel in front of the control.
    */
   private static final String LABELLED = "T CO L NF S FE";
   /**
    * Shared by every instance and loaded once, when the class initialises.
    */
   private static final Properties layouts = new Properties();

   static {
      try (InputStream in = DialogHolder.class.getResourceAsStream("layouts.properties")) {
         layouts.load(in);
      } catch (IOException e) {
         // Failing to read the file makes class initialisation fail, so no DialogHolder can be
         // made.
         throw new IllegalStateException(e);
      }
   }

   public Dialog dialog;
   /**
    * Root of the control tree; every getter searches from here.
    */
   public ControlGroup controls = new ControlGroup(null);
   private int id;

   public DialogHolder(Dialog dialog, int id) {
      super(new BorderLayout());
      this.dialog = dialog;
      this.id = id;
   }

   private static String[] getLayout(int id) {
      // An id with no layout gives "", which splits into one empty entry: an empty title and no
      // rows.
      return layouts.getProperty(Integer.toString(id), "").split(";");
   }

   public static String getTitle(int id) {
      return getLayout(id)[0].trim();
   }

   public String getTitle() {
      return getTitle(id);
   }

   public static void setGroupEnabled(ControlGroup group, boolean enabled) {
      // Nested groups are items too, so a group box is switched along with what it holds.
      for (JComponent control : group.items) {
         control.setEnabled(enabled);
         if (control instanceof ControlGroup) {
            setGroupEnabled((ControlGroup)control, enabled);
         }
      }
   }

   /**
    * Builds the controls. Each row of the layout is a line of items "kind id label"; "G id title"
    * opens a group box, within the open one if any, and "/" closes them.
    */
   protected void initControls() {
      String[] rows = getLayout(id);
      ControlGroup group = controls;
      add(controls, BorderLayout.NORTH);
      for (int i = 1; i < rows.length; i++) {
         String row = rows[i].trim();
         // "/" goes back to the root rather than to the parent, so all open groups close together.
         if (row.equals("/")) {
            group = controls;
         } else if (row.startsWith("G ")) {
            ComponentSpec spec = parse(row);
            ControlGroup parent = group;
            // The new group is registered in the open group and becomes the open one, so groups
            // nest until "/".
            parent.register(spec.id, group = new ControlGroup(spec.text));
            parent.add(group);
         } else {
            JPanel line = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 1));
            // Comma-separated items share one left-aligned line.
            for (String item : row.split(",")) {
               ComponentSpec spec = parse(item);
               JComponent control = createComponent(spec);
               // A null control skips the item: no label, no registration, no listener.
               if (control != null) {
                  if (!spec.text.isEmpty() && LABELLED.contains(KINDS.get(spec.type))) {
                     line.add(new JLabel(spec.text));
                  }
                  // A list shows inside a scroll pane but is registered itself, so getListControl
                  // finds the list and not the pane.
                  line.add(control instanceof ListControl ? new JScrollPane(control) : control);
                  group.register(spec.id, control);
                  listen(control);
               }
            }
            group.add(line);
         }
      }
   }

   private static ComponentSpec parse(String item) {
      // Example: "T 1 Name|12" gives words T, 1 and "Name|12", then type 1, id 1, text "Name" and
      // items {"12"}, and createComponent makes a 12-column text field. The limit of 3 keeps
      // spaces inside the label.
      String[] words = item.trim().split(" ", 3);
      String[] text = (words.length > 2 ? words[2] : "").split("\\|");
      ComponentSpec spec = new ComponentSpec();
      // A code not in KINDS gives -1, which the default of createComponent turns into null.
      spec.type = KINDS.indexOf(words[0]);
      spec.id = Integer.parseInt(words[1]);
      spec.text = text[0];
      spec.items = Arrays.copyOfRange(text, 1, text.length);
      return spec;
   }

   private void listen(JComponent control) {
      if (control instanceof AbstractButton) {
         ((AbstractButton)control).addActionListener(this);
      } else if (control instanceof JComboBox) {
         ((JComboBox<?>)control).addActionListener(this);
      } else if (control instanceof JTextField) {
         ((JTextField)control).getDocument().addDocumentListener(this);
      } else if (control instanceof FormatEditor) {
         ((FormatEditor)control).getFocusComponent().getDocument().addDocumentListener(this);
      } else if (control instanceof JSlider) {
         ((JSlider)control).addChangeListener(this);
      } else if (control instanceof ListControl) {
         ((ListControl)control).addListSelectionListener(this);
      } else if (control instanceof PaletteControl) {
         ((PaletteControl)control).addActionListener(this);
      }
   }

   /**
    * Makes the control of one layout item. Subclasses make their own kinds and custom components
    * and pass the rest on.
    */
   public JComponent createComponent(ComponentSpec spec) {
      switch (spec.type) {
         case 0: return new JLabel(spec.text);
         // The first extra item sets the field's columns, or 6 without one.
         case 1: return new JTextField(spec.items.length > 0 ? Integer.parseInt(spec.items[0]) : 6);
         case 2: return new JCheckBox(spec.text);
         case 3: return new JRadioButton(spec.text);
         case 4: return new JComboBox<>(spec.items);
         case 5: return new ListControl();
         case 6: return new NumberField();
         // The first two extra items are the slider's minimum and maximum, in that order.
         case 7: return new JSlider(Integer.parseInt(spec.items[0]), Integer.parseInt(spec.items[1]));
         case 8: return new JButton(spec.text);
         case 11: return new FormatEditor();
         default: return null;
      }
   }

   /**
    * Empty here; the event methods below all call it, so a subclass that overrides it hears of
    * every edit.
    */
   protected void setModified(boolean modified) {
   }

   public void actionPerformed(ActionEvent e) {
      setModified(true);
   }

   public void valueChanged(ListSelectionEvent e) {
      setModified(true);
   }

   public void stateChanged(ChangeEvent e) {
      setModified(true);
   }

   public void insertUpdate(DocumentEvent e) {
      setModified(true);
   }

   public void removeUpdate(DocumentEvent e) {
      setModified(true);
   }

   /**
    * Attribute changes of a document are not edits, so they do not mark the page modified.
    */
   public void changedUpdate(DocumentEvent e) {
   }

   /**
    * These getters cast whatever find returns, and give null for an id that is not registered.
    */
   protected JComponent getControl(int id) {
      return controls.find(id);
   }

   protected ControlGroup getControlGroup(int id) {
      return (ControlGroup)controls.find(id);
   }

   protected JTextField getTextField(int id) {
      return (JTextField)controls.find(id);
   }

   protected NumberField getNumberField(int id) {
      return (NumberField)controls.find(id);
   }

   protected JCheckBox getCheckBox(int id) {
      return (JCheckBox)controls.find(id);
   }

   protected JRadioButton getRadioButton(int id) {
      return (JRadioButton)controls.find(id);
   }

   protected JComboBox getComboBox(int id) {
      return (JComboBox)controls.find(id);
   }

   protected JLabel getLabel(int id) {
      return (JLabel)controls.find(id);
   }

   protected JSlider getSlider(int id) {
      return (JSlider)controls.find(id);
   }

   protected JButton getButton(int id) {
      return (JButton)controls.find(id);
   }

   protected ListControl getListControl(int id) {
      return (ListControl)controls.find(id);
   }

   protected PaletteControl getPaletteControl(int id) {
      return (PaletteControl)controls.find(id);
   }

   protected FormatEditor getFormatEditor(int id) {
      return (FormatEditor)controls.find(id);
   }
}
