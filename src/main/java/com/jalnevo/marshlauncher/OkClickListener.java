package com.jalnevo.marshlauncher;

import android.view.View;

/**
 * The app picker's OK: the chosen apps go back to the folder as the result (201), or are saved
 * for the free-style widget (202).
 */
final class OkClickListener implements View.OnClickListener {
    final AppsSelectActivity activity;

    OkClickListener(AppsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every start type other than 202 takes the folder-result path, including unknown values.
        if (activity.startType == 202) {
            activity.confirmWidgetSelection();
        } else {
            activity.confirmAppSelection();
        }
    }
}
