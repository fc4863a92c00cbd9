package com.jalnevo.marshlauncher;

/**
 * Process-wide values the model hands on: the ids of the desktop items the current filter hides.
 */
public final class DataStore {
    private long[] filterIds = new long[0];

    /**
     * The ids start as an empty array. The given array is kept as it is, not copied.
     */
    public synchronized void setFilterIds(long[] ids) {
        filterIds = ids;
    }
}
