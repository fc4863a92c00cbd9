/*
 * Never consumes a touch, so each event goes on to the view's own touch handling.
 */
package com.jalnevo.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class PassThroughTouchListener implements View.OnTouchListener {
    final SidebarPanel panel;

    PassThroughTouchListener(SidebarPanel sidebarPanel) {
      this.panel = sidebarPanel;
    }

    public final boolean onTouch(View v, MotionEvent event) {
      return false;
    }
  }
