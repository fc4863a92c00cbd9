/*
 * Opens a web search when its callback fires. While SettingsPreferences reports the swipe-left
 * first time, it builds a notice dialog instead, and that dialog's SearchDialogCallback later
 * clears the flag and calls launchGoogleSearch. Otherwise it searches at once. launchGoogleSearch
 * tries the Google search app first and falls back to the system global search activity.
 */
package com.jalnevo.marshlauncher;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class GoogleSearchLauncher implements Callback {

    final Launcher launcher;

    GoogleSearchLauncher(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onCallback() {
        if (SettingsPreferences.isSwipeLeftFirstTime(launcher)) {
            com.afollestad.materialdialogs.j localBuilder = new com.afollestad.materialdialogs.j(launcher);
            localBuilder.a(com.afollestad.materialdialogs.r.LIGHT).a(R.string.notice).b(R.string.open_google_first_time_message)
                    .c(R.string.got_it).d().a(new SearchDialogCallback(this));
            // The built dialog is stored on the launcher before showNoticeDialog is called;
            // SearchDialogCallback later closes it with dismissNoticeDialog.
            launcher.noticeDialog = localBuilder.g();
            launcher.showNoticeDialog();
        } else {
            launchGoogleSearch();
        }
    }

    final void launchGoogleSearch() {
        try {
            // The Google search action is tried only when that package has a launch intent; a
            // failed start is ignored, so the fallback below can still run.
            if (launcher.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox") != null) {
                Intent intent = new Intent();
                intent.setAction("com.google.android.googlequicksearchbox.GOOGLE_SEARCH");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addCategory("android.intent.category.BROWSABLE");
                try {
                    launcher.startActivity(intent);
                    Launcher.searchLaunched = true;
                } catch (Exception e) {
                }
            }

            // Fall back to the system's global search activity
            if (!Launcher.searchLaunched) {
                // Any exception in either attempt reaches the outer catch and is ignored, so this
                // method never throws.
                ComponentName localComponentName = ((SearchManager) launcher.getSystemService("search"))
                        .getGlobalSearchActivity();
                Intent localIntent = new Intent();
                localIntent.setComponent(localComponentName);
                launcher.startActivity(localIntent);
                Launcher.searchLaunched = true;
            }
        } catch (Exception localException) {
        }
    }
}
