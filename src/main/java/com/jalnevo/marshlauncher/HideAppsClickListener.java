/*
 * Opens ChoseAppsActivity according to the activity's requestCode. For 1001 it calls start with
 * the app list and the hide-app prompt. For 1002 it calls startForRequest with the app list, null,
 * the select-application title and 69. Any other code does nothing.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class HideAppsClickListener implements View.OnClickListener {
    final HideAppsShowActivity activity;

     HideAppsClickListener( HideAppsShowActivity hideAppsShowActivity) {
        this.activity = hideAppsShowActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.activity.requestCode) {
            case 1001:
                ChoseAppsActivity.start(this.activity, this.activity.appList, this.activity.getString(R.string.select_app_to_hide));
                return;
            case 1002:
                ChoseAppsActivity.startForRequest(this.activity, this.activity.appList, null, this.activity.getString(R.string.pref_common_select_application_title), 69);
                return;
            default:
                return;
        }
    }
}
