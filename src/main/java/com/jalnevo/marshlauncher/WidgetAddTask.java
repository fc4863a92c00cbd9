/*
 * Deferred drop handler for custom widgets. Depending on the widget's custom type, it either opens
 * a setup screen first, storing the item as the launcher's pending widget so it can be placed
 * later, or adds the widget straight away at the workspace's drag cell. Only item type 5 is
 * accepted; any other type throws.
 */
package com.jalnevo.marshlauncher;

import android.content.Intent;

import com.jalnevo.lowidget.clock.ClockSettingActivity;
import com.jalnevo.lowidget.freestyle.FreeStyleSelectStyleActivity;
import com.jalnevo.lowidget.locontact.ContactsSelectActivity;
import com.jalnevo.lowidget.rahmen.SelectRahmenActivity;

final class WidgetAddTask implements Runnable {
   WidgetAddTask(Workspace workspace, LauncherItem item, AppEntry2 info, long posX, long posY) {
      this.workspace = workspace;
      this.item = item;
      this.info = info;
      this.posX = posX;
      this.posY = posY;
   }

   @Override
   public final void run() {
      switch(this.item.itemType) {
      case 5:
         int[] spans = new int[]{this.info.spanX, this.info.spanY};
         // Some custom widgets open their own setup screen before they are placed
         if(this.item.widgetInfo.customType == 8087) {
            // The item is stored before the setup screen opens; this branch does not add the
            // widget itself.
            this.workspace.launcher.pendingWidgetState.lastWidgetTag = this.item;
            // A fresh item id from the shared provider is narrowed to int for the setup screen, so
            // ids above Integer.MAX_VALUE would wrap.
            SelectRahmenActivity.start(this.workspace.launcher, (int)LauncherApp.getItemIdProvider().generateNewItemId(), true);
         } else if(this.item.widgetInfo.customType == 8088) {
            this.workspace.launcher.pendingWidgetState.lastWidgetTag = this.item;
            ContactsSelectActivity.start(this.workspace.launcher, (int)LauncherApp.getItemIdProvider().generateNewItemId(), true, false);
         } else if(this.item.widgetInfo.customType == 8091) {
            this.workspace.launcher.pendingWidgetState.lastWidgetTag = this.item;
            FreeStyleSelectStyleActivity.start(this.workspace.launcher, (int)LauncherApp.getItemIdProvider().generateNewItemId(), true);
         } else if(this.item.widgetInfo.customType == 8090) {
            this.workspace.launcher.pendingWidgetState.lastWidgetTag = this.item;
            // The clock setup screen gets the fixed code 101 instead of a generated id.
            ClockSettingActivity.start(this.workspace.launcher, 101, true);
         } else if(this.item.widgetInfo.customType == 8092) {
            // This type sends a broadcast first and is then added right away, as in the default
            // case.
            this.workspace.launcher.sendBroadcast(new Intent("com.jalnevo.ACTION_LO_BOOST_CLEAR_UPDATA"));
            this.workspace.launcher.addCustomWidget(this.item, this.posX, this.posY, this.workspace.dragCellCoords, spans);
         } else {
            this.workspace.launcher.addCustomWidget(this.item, this.posX, this.posY, this.workspace.dragCellCoords, spans);
         }
         break;
      default:
         throw new IllegalStateException("Unknown item type: " + this.item.itemType);
      }

   }

   final Workspace workspace;
   private final LauncherItem item;
   private final AppEntry2 info;
   private final long posX;
   private final long posY;
}
