package com.jalnevo.marshlauncher;

import android.widget.AbsListView;

/**
 * Updates the section header with the first and last visible sections as the list scrolls.
 */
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
        owner.scrollOffset = owner.computeScrollOffset();
        // Both the first and the last visible positions must fall inside the adapter, or the
        // header is left unchanged.
        if (owner.adapter != null && firstVisibleItem < owner.adapter.getCount()
                && firstVisibleItem + visibleItemCount - 1 < owner.adapter.getCount()) {
            int startSectionIndex = owner.adapter.getSectionForPosition(firstVisibleItem);
            String startSection = (String) owner.adapter.getSectionLabel(startSectionIndex);
            // The last visible position is first + count - 1. For example, first 10 with 5 visible
            // gives 14.
            int endSectionIndex = owner.adapter.getSectionForPosition(firstVisibleItem + visibleItemCount - 1);
            String endSection = (String) owner.adapter.getSectionLabel(endSectionIndex);
            owner.listView.updateHeader(startSection, endSection);
        }
    }
}
