/*
 * Chains two animations: when the observed tab animation starts, the stored animation starts on
 * the tab host's paged view, provided both exist. Ending and repeating are ignored.
 */
package com.jalnevo.marshlauncher;

import android.view.animation.Animation;

final class TabAnimationListener implements Animation.AnimationListener {
    final EditModeTabHost host;
    private final Animation animation;

    TabAnimationListener(EditModeTabHost tabHost, Animation tabAnim) {
        host = tabHost;
        animation = tabAnim;
    }

    public final void onAnimationEnd(Animation arg0) {
    }

    public final void onAnimationRepeat(Animation arg0) {
    }

    public final void onAnimationStart(Animation arg0) {
        if (animation != null && host.pagedView != null) {
            host.pagedView.startAnimation(animation);
        }
    }
}
