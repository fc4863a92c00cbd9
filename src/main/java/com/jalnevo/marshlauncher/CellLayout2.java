package com.jalnevo.marshlauncher;

/**
 * A page of a PagedView whose items can be dropped while the page is out of the loaded window
 * and counted to see whether it holds any.
 */
public interface CellLayout2 {
    void clearViews();

    /**
     * Zero means the page holds no items.
     */
    int getItemCount();
}
