package com.jalnevo.lowidget.toolbox.battery;

import android.widget.ListAdapter;

/**
 * An adapter whose section headers stay pinned at the top of a PinnedSectionListView: it tells
 * which of its view types are headers.
 */
interface PinnedSectionAdapter extends ListAdapter {
    /**
     * True for the view types of header rows; the list pins only rows of these types.
     */
    boolean isItemViewTypePinned(int viewType);
}
