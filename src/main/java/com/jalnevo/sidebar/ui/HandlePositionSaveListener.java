/*
 * On a touch-down, stores the handle location, the handle top as a whole percentage of screen
 * height, and the handle height (handleBottom minus handleTop) in shared preferences, then hides
 * the controller.
 */
package com.jalnevo.sidebar.ui;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.jalnevo.marshlauncher.R;

final class HandlePositionSaveListener implements View.OnTouchListener {
   final DragHandleController sidebar;

   HandlePositionSaveListener(DragHandleController controller) {
      this.sidebar = controller;
   }

   public final boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
         case 0:
            SharedPreferences.Editor prefsEdit = this.sidebar.preferences.edit();
            prefsEdit.putInt("drag_handle_location_new", this.sidebar.location);
            // Both divisions truncate. With a screen height of 1920, one percent is 1920/100 = 19
            // px, so a handleTop of 400 is stored as 400/19 = 21.
            int relStart = this.sidebar.handleTop / (this.sidebar.settings.getScreenHeight() / 100);
            // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE.
            boolean landMode = this.sidebar.context.getResources().getConfiguration().orientation == 2;
            boolean shouldRotate = this.sidebar.context.getResources().getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
            // The start key is the one SidebarConfig reads; the landscape height key is used only
            // when the layout also transposes with orientation, otherwise the portrait one.
            if (landMode && shouldRotate) {
               prefsEdit.putInt("handle_pos_start_relative", relStart);
               prefsEdit.putInt("handle_height_land", this.sidebar.handleBottom - this.sidebar.handleTop);
            } else {
               prefsEdit.putInt("handle_pos_start_relative", relStart);
               prefsEdit.putInt("handle_height_port", this.sidebar.handleBottom - this.sidebar.handleTop);
            }

            // commit writes synchronously, so the values are stored before hide runs.
            prefsEdit.commit();
            this.sidebar.hide();
            break;
         default:
            break;
      }

      return true;
   }
}
