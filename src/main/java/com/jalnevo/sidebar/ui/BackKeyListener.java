/*
 * Lets the first Back press close the sidebar panel while the panel is visible.
 */
package com.jalnevo.sidebar.ui;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    final SidebarPanel panel;

    BackKeyListener(SidebarPanel sidebarPanel) {
      this.panel = sidebarPanel;
    }

    public final boolean onKey(View v, int code, KeyEvent event) {
      // Repeats are ignored, so holding Back sends one hide request; any other key, or a hidden
      // panel, returns false and the key passes on.
      if ((code == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) &&
          (event.getRepeatCount() == 0) && this.panel.visible) {
        this.panel.callback.requestHideOverlay();
        return true;
      }
      return false;
    }
  }
