/*
 * Handles the got-it button of the handle-tap dialog: it records the choice through
 * SettingsPreferences first, then finishes the dialog activity.
 */
package com.jalnevo.sidebar;

import android.view.View;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class GotItClickListener implements View.OnClickListener {
    final SidebarEverywhereHandleOnclickDialog dialog;

    GotItClickListener(SidebarEverywhereHandleOnclickDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        SettingsPreferences.disableSideBarOnClickFirst(dialog);
        dialog.finish();
    }
}
