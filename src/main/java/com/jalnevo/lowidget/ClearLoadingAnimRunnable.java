/*
 * Plays the menu_customize_icon_down animation on the loading view's clear view, keeps its end
 * state with fill-after and hands completion to a ClearLoadingAnimListener built around this
 * runnable.
 */
package com.jalnevo.lowidget;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalnevo.marshlauncher.R;

final class ClearLoadingAnimRunnable implements Runnable {

    final ClearLoadingView view;

    ClearLoadingAnimRunnable(ClearLoadingView view) {
        this.view = view;
    }

    public final void run() {
        Animation downAnim = AnimationUtils.loadAnimation(view.context, R.anim.menu_customize_icon_down);
        downAnim.setFillAfter(true);
        downAnim.setAnimationListener(new ClearLoadingAnimListener(this));
        view.clearView.startAnimation(downAnim);
    }
}
