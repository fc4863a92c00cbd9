package com.jalnevo.marshlauncher;

/**
 * Told when the desktop's host has deleted a widget id (WidgetDeleteThread): a widget still
 * being added under the pending id is then no longer pending.
 */
final class WidgetIdRegistry {
    private WidgetIdRegistry() {
    }

    static void onWidgetIdDeleted() {
        // -1 clears the pending id, whichever id was deleted.
        LauncherApp.getLauncherProvider().setPendingAppWidgetId(-1);
    }
}
