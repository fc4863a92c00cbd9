/*
 * Finishes a panel slide when its animation ends: a slide-in calls onShown directly, and a
 * slide-out posts the window removal to the container.
 */
package com.jalnevo.sidebar.ui;

import android.view.animation.Animation;

final class SlideAnimationListener implements Animation.AnimationListener {
    final SidebarPanel panel;
    private final boolean hiding;

    SlideAnimationListener(SidebarPanel sidebarPanel, boolean z) {
      this.panel = sidebarPanel;
      this.hiding = z;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
      // The flag holds the slide direction passed in, true for sliding in, so false here means a
      // slide-out just ended.
      if (!this.hiding) {
        this.panel.container.post(new HideDoneRunnable(this));
      } else {
        this.panel.onShown();
      }
    }

    public final void onAnimationRepeat(Animation animation) {
    }
  }
