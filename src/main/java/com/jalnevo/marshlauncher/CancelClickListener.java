package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.view.View;

/**
 * The app picker's Cancel: closes it with no apps and nothing saved.
 */
final class CancelClickListener implements View.OnClickListener {
    final AppsSelectActivity activity;

    CancelClickListener(AppsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result is RESULT_CANCELED with no data, so the caller receives no apps.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
