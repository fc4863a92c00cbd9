/*
 * After the inherited a handler runs, clears the first-time flag that
 * GoogleSearchLauncher.onCallback checks. It then dismisses the launcher's notice dialog and
 * starts the search through the owner's launchGoogleSearch.
 */
package com.jalnevo.marshlauncher;

import com.afollestad.materialdialogs.f;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class SearchDialogCallback extends com.afollestad.materialdialogs.k {

    final GoogleSearchLauncher owner;

    SearchDialogCallback(final GoogleSearchLauncher owner) {
        this.owner = owner;
    }

    @Override
    public final void a(f fVar) {
        super.a(fVar);
        SettingsPreferences.clearSwipeLeftFirstTime(owner.launcher);
        owner.launcher.dismissNoticeDialog();
        owner.launchGoogleSearch();
    }
}
