/*
 * Finishes the ClearAdDialogActivity held by the given animator listener when the ad's close view
 * is clicked.
 */
package com.jalnevo.lowidget;

import android.view.View;

final class ClearAdCloseListener implements View.OnClickListener {

    final ClearAdAnimatorListener activity;

    ClearAdCloseListener(ClearAdAnimatorListener listener) {
        activity = listener;
    }

    public final void onClick(View view) {
        activity.activity.finish();
    }

}
