/*
 * On a touch-down, asks the controller to load its portrait bounds. Other actions do nothing, and
 * returning true for all of them keeps the view's own touch handling from running.
 */
package com.jalnevo.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class SidebarActionTouchListener implements View.OnTouchListener {
   final DragHandleController sidebar;

   SidebarActionTouchListener(DragHandleController controller) {
      this.sidebar = controller;
   }

   public final boolean onTouch(View v, MotionEvent e) {
      switch (e.getAction()) {
         case 0:
            this.sidebar.loadPortraitBounds();
            break;
         default:
            break;
      }

      return true;
   }
}
