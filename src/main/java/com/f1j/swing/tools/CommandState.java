package com.f1j.swing.tools;

/**
 * The state of one menu item as its handler sets it before the menu shows.
 */
public class CommandState {

   public int id;
   public boolean visible;
   public boolean enabled;
   public String label;
}
