/*
 * Asks the loader for the callbacks still current for the captured ones and, if there are any, has
 * them remove the captured widget; otherwise nothing happens.
 */
package com.jalnevo.marshlauncher;

final class BindItemRunnable2 implements Runnable {
    private final AppsPageCallbacks callbacks;
    private final LauncherAppWidgetInfo item;
    final AppsLoader owner;

    BindItemRunnable2(final AppsLoader owner, final AppsPageCallbacks callbacks, final LauncherAppWidgetInfo item) {
        this.owner = owner;
        this.callbacks = callbacks;
        this.item = item;
    }

    @Override
    public final void run() {
        final AppsPageCallbacks current = owner.tryGetCallbacks(this.callbacks);
        if (current != null) {
            current.removeWidget(this.item);
        }
    }
}
