/*
 * Tab header click listener that switches the locker theme tab activity to its first page, index
 * 0, whenever the tab is tapped.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.view.View;

final class LockerThemeTabFirstClickListener implements View.OnClickListener {
    final LockerThemeTabActivity tabActivity;

    LockerThemeTabFirstClickListener(LockerThemeTabActivity lockerThemeTabActivity) {
        this.tabActivity = lockerThemeTabActivity;
    }

    public final void onClick(View v) {
        this.tabActivity.selectPage(0);
    }
}
