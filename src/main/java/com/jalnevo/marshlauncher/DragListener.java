/*
 * Receives a call when a drag starts, with its source and data, and another when it ends.
 */
package com.jalnevo.marshlauncher;

public interface DragListener {
    void onDragStart(DragSource source, Object info);

    void onDragEnd();
}
