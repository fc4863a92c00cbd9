package com.jalnevo.marshlauncher;

import android.view.View;

/**
 * Where a drag starts: told of completion and release, and asked whether it supports fling to delete.
 */
public interface DragSource
{
 
    public void onDropCompleted(final View target, final DragObject dragObject, final boolean flingToDelete, final boolean success);
    
    public void onDragReleased();
    
    public boolean supportsFlingToDelete();
}
