/*
 * Tab header click listener that switches the theme tab activity to its first page, index 0.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.view.View;

final class ThemeTabFirstClickListener implements View.OnClickListener {
    private final ThemeTabActivity tabActivity;

    ThemeTabFirstClickListener(ThemeTabActivity themeTabActivity) {
        this.tabActivity = themeTabActivity;
    }

    public final void onClick(View v) {
        this.tabActivity.selectPage(0);
    }
}
