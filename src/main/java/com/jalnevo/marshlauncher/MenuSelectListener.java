package com.jalnevo.marshlauncher;

import android.view.View;

/**
 * A tap on the drawer's menu button opens its menu.
 */
final class MenuSelectListener implements View.OnClickListener {
    final AppsCustomizeTabHost host;

    MenuSelectListener(AppsCustomizeTabHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is ignored; every view given this listener opens the same host menu.
        host.refreshMenu();
    }
}
