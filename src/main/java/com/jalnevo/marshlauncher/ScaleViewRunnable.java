/*
 * Animates the attached row whose tag is the given item back to normal scale over 300 ms.
 * AppsListAdapter posts it to undo the enlargement of a section's first item. If no attached row
 * carries the item, nothing happens.
 */
package com.jalnevo.marshlauncher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

final class ScaleViewRunnable implements Runnable {
    final AppsListAdapter adapter;

    ScaleViewRunnable(AppsListAdapter adapter, AppEntry2 item) {
        this.adapter = adapter;
        this.item = item;
    }
    private final AppEntry2 item;

    @Override
    public void run() {
        int num = adapter.parent.getChildCount();
        View view = null;
        // 查找显示该item的子view
        int i = 0;
        for (; i < num; i++) {
            view = adapter.parent.getChildAt(i);
            // Tags are compared by identity, and view is reset after each miss so it is null when
            // the loop ends without a match.
            if (view.getTag() == item)
                break;
            view = null;
        }
        if (view != null) {
            ObjectAnimator cX = ObjectAnimator.ofFloat(view, "scaleX", 1f);
            ObjectAnimator cY = ObjectAnimator.ofFloat(view, "scaleY", 1f);
            cY.setDuration(300);
            cX.setDuration(300);
            AnimatorSet animatorSet = new AnimatorSet();
            //播放一个动画同时播放 scaleDownX和scaleDownY动画
            animatorSet.playTogether(cX, cY);
            animatorSet.setDuration(300);
            // The listener keeps a hardware layer on the view only while the animation runs.
            animatorSet.addListener(new LayerTypeAnimatorListener(this, view));
            animatorSet.start();
        }
    }
}
