/*
 * Deferred drop handler that asks the launcher to add a dropped shortcut or widget. It reads
 * workspace.dragCellCoords when it runs, not when it is built, so the cell used is whatever the
 * workspace holds at that moment.
 */
package com.jalnevo.marshlauncher;

import com.jalnevo.marshlauncher.widget.WidgetItem;

final class ItemAddTask implements Runnable {
   ItemAddTask(Workspace workspace, ComponentItemInfo item, AppEntry2 info, long posX, long posY) {
      this.workspace = workspace;
      this.item = item;
      this.info = info;
      this.posX = posX;
      this.posY = posY;
   }

   @Override
   public final void run() {
      switch(this.item.itemType) {
      case 1:
         this.workspace.launcher.addShortcutFromDrop(this.item.componentName, this.posX, this.posY, this.workspace.dragCellCoords);
         break;
      case 4:
         // The widget span comes from info, not from item, so info must be non-null for widget
         // drops.
         int[] spans = new int[]{this.info.spanX, this.info.spanY};
         this.workspace.launcher.addWidgetFromDrop((WidgetItem)this.item, this.posX, this.posY, this.workspace.dragCellCoords, spans);
         break;
      default:
         throw new IllegalStateException("Unknown item type: " + this.item.itemType);
      }

   }

   final Workspace workspace;
   private final ComponentItemInfo item;
   private final AppEntry2 info;
   private final long posX;
   private final long posY;
}
