package com.jalnevo.lowidget.freestyle.util;

/**
 * Runnable that calls back into the given CircleTouchListener when it runs.
 */
final class FreeStyleRunnable implements Runnable {
    final CircleTouchListener   controller;

    FreeStyleRunnable(CircleTouchListener controller) {
            this.controller = controller;
    }

    @Override
    public final void run() {
            CircleTouchListener.access$1500(this.controller);
    }
}
