package com.jalnevo.marshlauncher;

import android.view.View;

/**
 * What lies under a touch on a CellLayout: the item view (null on an empty cell) and its cells.
 */
public class CellInfo {
    public View cell;
    /**
     * On an empty cell, cell is null, but cellX and cellY still hold the touched cell with a 1x1
     * span.
     */
    public int cellX = -1;
    public int cellY = -1;
    public int spanX;
    public int spanY;
    public long screenId;
}
