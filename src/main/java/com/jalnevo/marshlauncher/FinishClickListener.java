/*
 * Click handler that closes the given group-selection activity by calling finish, without saving
 * anything first.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final AppsDrawerGroupSelectAppsActivity activity;

    FinishClickListener(AppsDrawerGroupSelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
