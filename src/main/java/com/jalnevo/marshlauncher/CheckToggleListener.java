/*
 * Click handler that flips the activity's keepAppsCheck checkbox to its opposite state, and does
 * nothing when that checkbox is null.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class CheckToggleListener implements View.OnClickListener {
    final AppsDrawerGroupSelectAppsActivity activity;

    CheckToggleListener(AppsDrawerGroupSelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View p1) {
        if (activity.keepAppsCheck != null) {
            activity.keepAppsCheck.setChecked(!activity.keepAppsCheck
                                           .isChecked());
        }
    }
}
