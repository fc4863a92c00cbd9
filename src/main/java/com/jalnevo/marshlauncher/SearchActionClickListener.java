package com.jalnevo.marshlauncher;

import android.view.View;

/**
 * The search panel's close button: clears the results and closes the panel.
 */
final class SearchActionClickListener implements View.OnClickListener {
    final AppsSearchView view;

    SearchActionClickListener(AppsSearchView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // A static helper that takes the view, so this listener needs no other state.
        AppsSearchView.closeSearch(view);
    }
}
