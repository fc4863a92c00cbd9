package com.jalnevo.lowidget.freestyle.util;

/**
 * Re-enables the press animation of the circle's touch listener after a touch has ended.
 */
final class FreeStyleRunnable implements Runnable {
    final CircleTouchListener   controller;

    FreeStyleRunnable(CircleTouchListener controller) {
            this.controller = controller;
    }

    @Override
    public final void run() {
            this.controller.bResetEnable = true;
    }
}
