/*
 * ClearLoadingView posts this to call updateProgress one second after its window becomes visible.
 */
package com.jalnevo.lowidget;

final class ClearLoadingRefreshRunnable implements Runnable{

    final ClearLoadingView view;

    ClearLoadingRefreshRunnable(ClearLoadingView view) {
        this.view = view;
    }

    public final void run() {
        view.updateProgress();
    }

}
