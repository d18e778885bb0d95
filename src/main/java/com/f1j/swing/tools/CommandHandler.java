package com.f1j.swing.tools;

import java.awt.Component;

/**
 * The receiver of a command menu: it says how each item shows, places the menu, and runs the
 * command an item stands for.
 */
public interface CommandHandler {

   int getCommandFlags(int command);

   HelpTopic getHelpTopic();

   boolean runCommand(int command, int flags, Component source);

   void setCommandTarget(int command);

   boolean updateCommandState(CommandState state, Component source);

   /**
    * Places the menu of the given id before it shows.
    */
   void positionPopup(int command);
}
