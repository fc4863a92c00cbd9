/*
 * Touch listener that plays a press-down animation on ACTION_DOWN and a release animation on
 * ACTION_UP or ACTION_CANCEL. It loads a new animation for each event.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class IconTouchAnimator implements View.OnTouchListener {
    private final Context launcher;

    IconTouchAnimator(Context launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Animation a = AnimationUtils.loadAnimation(launcher, R.anim.menu_customize_icon_down);
            // setFillAfter keeps the final transform, so the view stays in its pressed state until
            // the up animation replaces it.
            a.setFillAfter(true);
            v.startAnimation(a);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            Animation a = AnimationUtils.loadAnimation(launcher, R.anim.menu_customize_icon_up);
            a.setFillAfter(true);
            v.startAnimation(a);
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-press
        // handling still runs.
        return false;
    }
}
