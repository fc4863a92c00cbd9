package com.jalnevo.marshlauncher.widget;

import android.view.View;

/**
 * Runs an action chosen in a desktop item's popup menu on the item's view (target); data is the
 * drag that started on the item.
 */
public interface ActionCallback {
    /**
     * target is the desktop item's view, not the menu row that was chosen.
     */
    void onAction(int action, View target, Object data);
}
