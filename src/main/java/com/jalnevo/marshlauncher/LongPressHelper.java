package com.jalnevo.marshlauncher;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Performs a long click on a view whose touch stays down for the long-press timeout, for views
 * whose parent may take the touch stream before the view's own long press fires.
 */
final class LongPressHelper implements Runnable {
    private final View view;

    LongPressHelper(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Fires only while the view is still attached and its window has focus. The pressed state
        // is cleared only when a long-click listener handled the click.
        if (view.getParent() != null && view.hasWindowFocus() && view.performLongClick()) {
            view.setPressed(false);
        }
    }

    final void startTimer() {
        // Posting again before cancelTimer queues a second run, because removeCallbacks drops
        // every pending post of this runnable.
        view.postDelayed(this, ViewConfiguration.getLongPressTimeout());
    }

    final void cancelTimer() {
        view.removeCallbacks(this);
    }
}
