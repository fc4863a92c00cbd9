/*
 * Handles taps on the loading widget. While no clean is animating it schedules
 * ClearLoadingAnimRunnable on the window's handler after Launcher.clickDelay and starts the clean
 * task at once.
 */
package com.jalnevo.lowidget;

import android.app.Activity;
import android.view.View;

import com.jalnevo.marshlauncher.Launcher;

final class ClearLoadingClickListener implements View.OnClickListener {

    final ClearLoadingView view;

    ClearLoadingClickListener(ClearLoadingView view){
        this.view = view;
    }

    public final void onClick(final View v) {
        if (!ClearLoadingView.isAnimating) {
            ClearLoadingAnimRunnable animRunnable = new ClearLoadingAnimRunnable(view);
            // Exceptions here, such as a context that is not an Activity, are swallowed, and the
            // clean task still starts.
            try {
                ((Activity) view.context).getWindow().getDecorView()
                        .getHandler().removeCallbacks(animRunnable);
                ((Activity) view.context).getWindow().getDecorView()
                        .getHandler().postDelayed(animRunnable, Launcher.clickDelay);
            } catch (Exception ignored) {}
            view.startCleanTask();
        }
    }
}
