/*
 * Hides the visible sidebar panel on a touch down that reaches the panel's container; other
 * actions, or a hidden panel, are not consumed.
 */
package com.jalnevo.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {
    final SidebarPanel panel;

    OutsideTouchListener(SidebarPanel sidebarPanel) {
      this.panel = sidebarPanel;
    }

    public final boolean onTouch(View v, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_DOWN && this.panel.visible) {
        this.panel.callback.requestHideOverlay();
        return true;
      }
      return false;
    }
  }
