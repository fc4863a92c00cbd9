/*
 * Finishes hiding the sidebar panel once the slide-out has ended, run from a post on the panel's
 * container.
 */
package com.jalnevo.sidebar.ui;

final class HideDoneRunnable implements Runnable {
    final SlideAnimationListener owner;

    HideDoneRunnable(SlideAnimationListener slideAnimationListener) {
      this.owner = slideAnimationListener;
    }

    public final void run() {
      this.owner.panel.onHidden();
    }
  }
