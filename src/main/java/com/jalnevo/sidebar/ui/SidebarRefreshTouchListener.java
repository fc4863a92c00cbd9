package com.jalnevo.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class SidebarRefreshTouchListener implements View.OnTouchListener {
   final DragHandleController sidebar;

   SidebarRefreshTouchListener(DragHandleController controller) {
      this.sidebar = controller;
   }

   public final boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
         case 0:
            // On a touch-down, asks the controller to load its default bounds. Other actions do
            // nothing, and returning true for all of them keeps the view's own touch handling from
            // running.
            this.sidebar.loadDefaultBounds();
            break;
         default:
            break;
      }

      return true;
   }
}
