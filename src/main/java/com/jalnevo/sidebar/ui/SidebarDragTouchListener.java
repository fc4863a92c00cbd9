/*
 * Lets the lower end of the handle be dragged vertically. A down records the raw start Y. A move
 * previews the offset by translating endHandle. An up adds the last accepted offset to
 * handleBottom, applies it, and clears the translation.
 */
package com.jalnevo.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class SidebarDragTouchListener implements View.OnTouchListener {
   final DragHandleController sidebar;

   SidebarDragTouchListener(DragHandleController controller) {
      this.sidebar = controller;
   }

   public final boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
         case 0: // down
            sidebar.touchStartY = event.getRawY();
            sidebar.dragOffset = 0;
            break;
         case 1: // up
            if (sidebar.dragOffset != 0) {
               // The float sum is truncated toward zero when cast back to int.
               sidebar.handleBottom = (int)((float)sidebar.handleBottom + sidebar.dragOffset);
               sidebar.updateHandleParams();
            }
            sidebar.endHandle.setTranslationY(0);
            sidebar.touchStartY = 0;
            break;
         case 2: // move
            float deltaY = event.getRawY() - sidebar.touchStartY;
            // A move is rejected when it is within touch slop, when the new bottom would come
            // within spacing of handleTop, or when bottom plus barHeight would reach the maximum
            // bottom. A rejected move keeps the last accepted offset. Example: with handleTop 200,
            // spacing 50 and handleBottom 300, a delta of -60 gives 240 ≤ 250 and is ignored.
            if (Math.abs(deltaY) <= (float)sidebar.touchSlop
                  || (float)sidebar.handleBottom + deltaY <= (float)sidebar.handleTop + (float)sidebar.spacing
                  || (float)sidebar.handleBottom + deltaY + (float)sidebar.barHeight >= (float)DragHandleController.getMaxBottom(sidebar)) {
               break;
            }
            sidebar.dragOffset = deltaY;
            sidebar.endHandle.setTranslationY(sidebar.dragOffset);
            break;
         case 3: //cancel
            // A cancel does not reset the endHandle translation or dragOffset. The next down
            // clears dragOffset.
            sidebar.touchStartY = 0;
            break;
      }

      return true;
   }
}
