package com.f1j.swing.tools;

import com.f1j.stdgui.Resources;
import com.f1j.util.Group;
import com.f1j.util.RscBase;

/**
 * Builds menus from the strings of a group: a menu's string lists its command ids, and each
 * command's string is its item's label.
 */
public class MenuBuilder {

   private RscBase resources;

   public MenuBuilder(Group group) {
      resources = Resources.getGroupResources(group);
   }

   /**
    * The popup menu of menuId; the handler places it under popupId.
    */
   public CommandPopupMenu createPopupMenu(CommandHandler handler, int menuId, int popupId) {
      CommandPopupMenu menu = new CommandPopupMenu(handler, popupId);
      for (String command : resources.getString(menuId).split(" ")) {
         if (command.equals("-")) {
            menu.addSeparator();
         } else {
            menu.addCommand(Integer.parseInt(command), resources.getString(Integer.parseInt(command)));
         }
      }
      return menu;
   }
}
