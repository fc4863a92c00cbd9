/*
 * Starts the tool view's cleanup on a tap, but only while its running flag is false, so taps
 * during a run do nothing.
 */
package com.jalnevo.slidingmenu;

import android.view.View;

final class CleanupClickListener implements View.OnClickListener {

    final CleanupToolView toolView;
    CleanupClickListener(CleanupToolView toolView) {
        this.toolView = toolView;
    }
    @Override
    public final void onClick(View arg0) {
        if(!toolView.running) {
            toolView.runCleanup();
        }
    }
}
