package com.jalnevo.marshlauncher;

/**
 * A page of a paged view that knows its own place among the pages.
 */
interface PageAware {
    /**
     * This is the position in page order; PagedView may keep pages in a different child order.
     */
    int getPageIndex();

    /** The page has come on screen. */
    void onPageShown();
}
