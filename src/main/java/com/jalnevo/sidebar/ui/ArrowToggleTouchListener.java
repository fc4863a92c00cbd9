/*
 * On a touch-down, toggles the controller's location between 1 and 0, relabels the location button
 * to match, and refreshes the controller's views.
 */
package com.jalnevo.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class ArrowToggleTouchListener implements View.OnTouchListener {
   final DragHandleController sidebar;

   ArrowToggleTouchListener(DragHandleController controller) {
      this.sidebar = controller;
   }

   public final boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
         // Action 0 is ACTION_DOWN, so each press flips the location once. Moves and the release
         // change nothing.
         case 0:
            if (this.sidebar.location == 1) {
               this.sidebar.location = 0;
               this.sidebar.locationButton.setText("<<");
            } else {
               this.sidebar.location = 1;
               this.sidebar.locationButton.setText(">>");
            }

            this.sidebar.refreshViews();
            break;
         default:
            break;
      }

      // Returning true for every action keeps the view's own touch handling from running.
      return true;
   }
}
