/*
 * Receiver that mirrors a change made elsewhere onto LauncherSetting's preferences: for the
 * sidebar Google Now action it sets googleNowPreference to the boolean extra and calls
 * shouldCommit, and when that value is true it also unchecks googleNowConflictPreference and calls
 * shouldCommit on it.
 */
package com.jalnevo.marshlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class GoogleNowSidebarReceiver extends BroadcastReceiver {

    final LauncherSetting settings;

    GoogleNowSidebarReceiver(LauncherSetting s) {
        super();
        settings = s;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or one with any other action is ignored.
        if (intent != null
                                  && TextUtils.equals(intent.getAction(), "com.jalnevo.marshlauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW")) {
                            // A missing extra reads as false, which unchecks Google Now and leaves
                            // the conflicting option untouched.
                            boolean isChecked = intent.getBooleanExtra("extra_boolean", false);
                            // Either preference field may be null, so each is touched only when
                            // present.
                            if (settings.googleNowPreference != null) {
                                settings.googleNowPreference.setChecked(isChecked);
                                settings.googleNowPreference.shouldCommit();
                            }
                            
                            // Enabling Google Now switches the conflicting option off.
                            if (isChecked) {
                                if (settings.googleNowConflictPreference != null) {
                                    settings.googleNowConflictPreference.setChecked(false);
                                    settings.googleNowConflictPreference.shouldCommit();
                                }
                            }
                        }
    }

}
