package com.jalnevo.marshlauncher;

import android.view.View;

/**
 * A widget tile of the edit-mode panel was held (startWidgetBinding: bind it ahead of a drag) or
 * let go before the drag (cancelPendingWidget).
 */
interface WidgetLongPressListener {
    /**
     * Called from WidgetLongPressRunnable only while no other tile is active, and before that tile
     * becomes the active one.
     */
    void startWidgetBinding(View widget);

    void cancelPendingWidget();
}
