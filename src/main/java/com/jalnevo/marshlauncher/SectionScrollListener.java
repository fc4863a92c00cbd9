/*
 * On every scroll of the list, recomputes the workspace's scroll offset and then refreshes the
 * pinned header. Changes in scroll state are ignored.
 */
package com.jalnevo.marshlauncher;

import android.widget.AbsListView;

final class SectionScrollListener
        implements android.widget.AbsListView.OnScrollListener {
    final Workspace2 owner;

    SectionScrollListener(Workspace2 workspace) {
        this.owner = workspace;
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
        // The position arguments are not used; the offset comes from the workspace's own
        // computation.
        owner.scrollOffset = owner.computeScrollOffset();
        // The sections of the rows now visible.
        owner.listView.refreshPinnedHeader();
    }
}
