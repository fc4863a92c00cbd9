package com.jalnevo.marshlauncher.sort;

/**
 * Decides which apps the model keeps, and names the desktop items that are filtered out.
 */
public interface AppFilter {
    /** Whether apps are taken in at all; false leaves the list as it is. */
    boolean accept();

    /** Ids of the desktop items this filter hides. */
    long[] getIds();
}
