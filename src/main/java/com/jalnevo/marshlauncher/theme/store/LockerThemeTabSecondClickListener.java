/*
 * Tab header click listener that switches the locker theme tab activity to its second page, index
 * 1, whenever the tab is tapped.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.view.View;

final class LockerThemeTabSecondClickListener implements View.OnClickListener {
    final LockerThemeTabActivity tabActivity;

    LockerThemeTabSecondClickListener(LockerThemeTabActivity lockerThemeTabActivity) {
        this.tabActivity = lockerThemeTabActivity;
    }

    public final void onClick(View v) {
        this.tabActivity.selectPage(1);
    }
}
