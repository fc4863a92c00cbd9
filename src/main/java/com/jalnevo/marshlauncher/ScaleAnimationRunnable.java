/*
 * Runnable that finds the view whose tag is the given object among the children of each page of
 * host.listView and pulses it: it scales the view from 1.0 to 1.5 and hands a shrink-back set to
 * AnimatorEndListener. Nothing happens when no view matches.
 */
package com.jalnevo.marshlauncher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

final class ScaleAnimationRunnable implements Runnable {
    private final Object tag;
    final Workspace2 host;

    ScaleAnimationRunnable(Workspace2 host0, Object tag0) {
        super();
        host = host0;
        tag = tag0;
    }

    @Override
    public final void run() {
        // Find the child view carrying the tag on any page.
        View view = null;
        int i;
        int i2 = 0;
        // Each direct child of listView is cast to ViewGroup and searched in order; the first
        // match ends both loops.
        while (i2 < host.listView.getChildCount()) {
            View view2 = host.listView.getChildAt(i2);
            i = 0;
            while (i < ((ViewGroup) view2).getChildCount()) {
                View view3 = ((ViewGroup) view2).getChildAt(i);
                // Identity comparison: an equal but distinct tag object does not match.
                if (view3.getTag() == tag) {
                    view = view3;
                    break;
                }
                i++;
            }
            if (view != null) {
                break;
            }
            i2++;
        }
        if (view != null) {
            ObjectAnimator scx1 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0f, 1.5f});
            ObjectAnimator scy1 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0f, 1.5f});
            scx1.setDuration(500);
            scy1.setDuration(500);
            AnimatorSet as1 = new AnimatorSet();
            as1.playTogether(new Animator[]{scx1, scy1});
            // Setting the set's duration overrides the 500 ms on both children, so the grow phase
            // lasts 1000 ms.
            as1.setDuration(1000);
            ObjectAnimator scx = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.5f, 1.0f});
            ObjectAnimator scy = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.5f, 1.0f});
            scx.setDuration(500);
            scy.setDuration(500);
            AnimatorSet as = new AnimatorSet();
            as.playTogether(new Animator[]{scx, scy});
            as.setDuration(1000);
            // The shrink set waits 200 ms once it is started; only as1 is started here.
            as.setStartDelay(200);
            as1.addListener(new AnimatorEndListener(this, as));
            as1.start();
        }
    }
}
