package com.jalnevo.marshlauncher;

import android.support.v7.widget.RecyclerView;

/**
 * As the all-apps list scrolls, the A-Z bar marks the letter of the row at the top.
 */
final class RulerScrollListener extends RecyclerView.OnScrollListener {
    final AllAppsPage page;

    RulerScrollListener(AllAppsPage page) {
        this.page = page;
    }

    @Override
    public final void onScrolled(RecyclerView list, int dx, int dy) {
        // The A-Z bar may be absent, and then scrolling updates nothing. This runs on every scroll
        // step in either direction.
        if (page.rulerView != null) {
            page.rulerView.showSection(page.appsList.getTopSection());
        }
    }
}
