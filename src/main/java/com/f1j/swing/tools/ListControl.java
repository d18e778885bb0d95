/*
 * A single-selection list showing five rows. getCount and getSelection return the model's size and
 * the selected index, and select sets that index.
 */
package com.f1j.swing.tools;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * A list box of items with one selection.
 */
public class ListControl extends JList<Object> {

   public ListControl() {
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      setVisibleRowCount(5);
   }

   public void setItems(Vector items) {
      setListData(items);
   }

   public int getItemCount() {
      return getModel().getSize();
   }

   public int getCount() {
      return getItemCount();
   }

   public int getSelection() {
      return getSelectedIndex();
   }

   public void select(int index) {
      setSelectedIndex(index);
   }
}
