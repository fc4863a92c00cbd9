/*
 * On a touch-down, hides the controller without storing anything. Returning true for every action
 * keeps the view's own touch handling from running.
 */
package com.jalnevo.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class ResetTouchListener implements View.OnTouchListener {
   final DragHandleController sidebar;

   ResetTouchListener(DragHandleController controller) {
      this.sidebar = controller;
   }

   public final boolean onTouch(View v, MotionEvent e) {
      switch (e.getAction()) {
         case 0:
            this.sidebar.hide();
            break;
         default:
            break;
      }

      return true;
   }
}
