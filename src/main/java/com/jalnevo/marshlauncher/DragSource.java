package com.jalnevo.marshlauncher;

import android.view.View;

/**
 * Where a drag starts: told of completion and end, and asked whether dragging is enabled.
 */
public interface DragSource
{
 
    public void onDragComplete(final View v, final DragObject dragObject, final boolean b, final boolean b2);
    
    public void onDragEnd();
    
    public boolean isDragEnabled();
}
