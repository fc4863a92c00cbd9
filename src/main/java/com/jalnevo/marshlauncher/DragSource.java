package com.jalnevo.marshlauncher;

import android.view.View;

/**
 * Where a drag starts: told of completion and release, and asked whether it supports fling to delete.
 */
public interface DragSource
{
 
    public void onDropCompleted(final View v, final DragObject dragObject, final boolean b, final boolean b2);
    
    public void onDragReleased();
    
    public boolean supportsFlingToDelete();
}
