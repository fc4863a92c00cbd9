/*
 * Checks drag nesting and only logs when it is wrong; nothing is corrected. It registers itself
 * with the launcher's drag controller if one exists. It logs an error when the depth counter is
 * not 1 after enterDrag, not 0 after exitDrag, or not 0 when a drag starts or ends.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.util.Log;

public final class DropTargetTracker implements DragListener {
    private static final String TAG = "DropTarget";

    // Drag nesting depth: incremented by enterDrag() and decremented by
    // exitDrag(); expected to be 1 inside a drag and 0 outside of one.
    int dragDepth = 0;

    public DropTargetTracker(Context context) {
        // The context must be a Launcher; any other Context throws ClassCastException here.
        final Launcher launcher = (Launcher) context;
        if (launcher.getDragController() != null) {
            launcher.getDragController().addDragListener(this);
        }
    }

    final void enterDrag() {
        dragDepth++;
        if (dragDepth != 1) {
            Log.e(TAG, "onDragEnter: Drag contract violated: " + dragDepth);
        }
    }

    final void exitDrag() {
        dragDepth--;
        if (dragDepth != 0) {
            Log.e(TAG, "onDragExit: Drag contract violated: " + dragDepth);
        }
    }

    @Override
    public void onDragStart(DragSource source, Object info) {
        if (dragDepth != 0) {
            Log.e(TAG, "onDragEnter: Drag contract violated: " + dragDepth);
        }
    }

    @Override
    public void onDragEnd() {
        if (dragDepth != 0) {
            Log.e(TAG, "onDragExit: Drag contract violated: " + dragDepth);
        }
    }
}
