/*
 * Declares the callbacks a drop target gets during a drag: entering, hovering, leaving, accepting
 * or refusing a drop, flings and drag end, plus a Rect-filling method and an enabled check.
 */
package com.jalnevo.marshlauncher;

import android.graphics.PointF;
import android.graphics.Rect;

public interface DragHandler {

    void getDropRect(Rect r);

    void onDragOver(DragObject dragObject);

    void onFlingDrop(DragObject dragObject, PointF velocity);

    boolean acceptDrop(DragObject dragObject);

    void onDragEnter(DragObject dragObject);

    boolean isDropEnabled();

    void onDragExit(DragObject dragObject);

    void onDrop(DragObject info);

    void onDragEnd(DragObject info);

}
