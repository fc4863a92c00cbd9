/*
 * Scroll listener for PinnedSectionListView. It first forwards every event to an optional
 * delegate, then decides which header to pin. If the first visible row is a pinned type and not
 * flush with the top padding, it pins that row. Otherwise it pins the header found before the
 * first visible row, and clears the pin when there is none.
 */
package com.jalnevo.lowidget.toolbox.battery;

import android.widget.AbsListView;
import android.widget.ListAdapter;

final class PinnedSectionScrollListener implements AbsListView.OnScrollListener {
    final PinnedSectionListView listView;

    PinnedSectionScrollListener(final PinnedSectionListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.listView.delegateOnScrollListener != null) {
            this.listView.delegateOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.listView.delegateOnScrollListener != null) {
            this.listView.delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        ListAdapter adapter = this.listView.getAdapter();

        // With no adapter or no visible rows it returns early, leaving any existing pin as it was.
        if ((adapter == null) || (visibleItemCount == 0)) {
            return;
        }


        if (PinnedSectionListView.isItemViewTypePinned(adapter, adapter.getItemViewType(firstVisibleItem))) {
            // A header sitting exactly at the top padding needs no pinned copy, so that case falls
            // through to clearPinnedSection.
            if (this.listView.getChildAt(0).getTop() != this.listView.getPaddingTop()) {
                this.listView.pinSection(firstVisibleItem, firstVisibleItem, visibleItemCount);
                return;
            }

        } else {
            int i = this.listView.findCurrentSectionPosition(firstVisibleItem);
            // A negative position means no header comes before the first visible row.
            if (i >= 0) {
                this.listView.pinSection(i, firstVisibleItem, visibleItemCount);
                return;
            }
        }
        this.listView.clearPinnedSection();
    }
}
