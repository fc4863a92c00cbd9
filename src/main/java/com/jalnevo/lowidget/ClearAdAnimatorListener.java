/*
 * When an animation on ClearAdDialogActivity ends, touch is re-enabled through enableTouch, and
 * only when shownCount is a multiple of ten and Wi-Fi is connected is an ad panel inflated, shown
 * and given a close button that finishes the activity, while the loading panel slides up off it.
 */
package com.jalnevo.lowidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.RelativeLayout;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.R;

final class ClearAdAnimatorListener extends AnimatorListenerAdapter {

    final ClearAdDialogActivity activity;

    ClearAdAnimatorListener(ClearAdDialogActivity activity) {

        this.activity = activity;
    }

    public final void onAnimationEnd(Animator anim) {
        ClearAdDialogActivity.enableTouch(activity);
        // A count of 0, 10 or 20 passes the test and 7 does not, and both conditions must hold
        // together.
        if (ClearAdDialogActivity.shownCount % 10 == 0 && ClearAdDialogActivity.isWifiConnected(activity)) {
            ClearAdDialogActivity.resetShownCount();
            activity.adLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.clear_loading_ad_v2, null);
            // Index 0 makes the ad the first child drawn, so it sits beneath the root's existing
            // children and the loading panel covers it until that panel moves away.
            activity.rootLayout.addView(activity.adLayout, 0);
            ClearAdDialogActivity.showAd(activity);
            activity.adLayout.findViewById(R.id.close).setOnClickListener(new ClearAdCloseListener(this));
            // The panel rises by exactly its own measured height, starting 450 ms after the call
            // and taking another 450 ms.
            activity.loadingLayout.animate().translationY(-activity.loadingLayout.getMeasuredHeight()).setDuration(450)
                    .setStartDelay(450).start();
            ActivityTracker.logEvent(activity.getApplicationContext(), "cleaner_popup_ad");
        }

    }

}
