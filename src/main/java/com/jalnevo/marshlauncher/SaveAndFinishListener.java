/*
 * Click handler that calls saveGroup on the group-selection activity and then finishes it, so the
 * selection is stored before the screen closes.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class SaveAndFinishListener implements View.OnClickListener {
    final AppsDrawerGroupSelectAppsActivity activity;

    SaveAndFinishListener(AppsDrawerGroupSelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View p1) {
        activity.saveGroup();
        activity.finish();
    }
}
