/*
 * Tab header click listener that switches the theme tab activity to its second page, index 1.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.view.View;

final class ThemeTabSecondClickListener implements View.OnClickListener {
    final ThemeTabActivity tabActivity;

    ThemeTabSecondClickListener(ThemeTabActivity themeTabActivity) {
        this.tabActivity = themeTabActivity;
    }

    public final void onClick(View v) {
        this.tabActivity.selectPage(1);
    }
}
