/*
 * Drives a looping indicator animation by re-posting itself on a handler, with step as a state
 * counter. Step -1 starts the second image's animation. Steps 0 to count - 1 select one indicator
 * child each 100 ms, and step 4 also plays the third animation on the second image. Step count
 * holds for 1 s, then -3 clears all selections for 600 ms and -2 starts the first image's
 * animation. It loops until its callbacks are removed from the handler.
 */
package com.jalnevo.marshlauncher;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class IndicatorAnimationRunnable implements Runnable {
    private final int count;
    private final LinearLayout indicatorLayout;
    private final ImageView firstImage;
    private final Animation firstAnimation;
    private final ImageView secondImage;
    private final Animation secondAnimation;
    private final Animation thirdAnimation;
    private final Handler handler;
    /**
     * Starts at -1, so the first run begins with the second image's animation rather than with the
     * clearing step.
     */
    int step;

    IndicatorAnimationRunnable(int count, LinearLayout linearLayout, ImageView imageView, Animation animation, ImageView imageView2, Animation animation2, Animation animation3, Handler handler) {
        this.count = count;
        this.indicatorLayout = linearLayout;
        this.firstImage = imageView;
        this.firstAnimation = animation;
        this.secondImage = imageView2;
        this.secondAnimation = animation2;
        this.thirdAnimation = animation3;
        this.handler = handler;
        this.step = -1;
    }

    @Override
    public final void run() {
        // Example with count 5: -1 (200 ms), then 0 to 4 (100 ms each, with step 4 also playing
        // the third animation), then 5 (1000 ms), then -3 (600 ms), -2 (200 ms) and -1 again. The
        // layout needs at least count children.
        int delay = 200;
        if (this.step == -3) {
            for (int index = 0; index < this.count; index++) {
                this.indicatorLayout.getChildAt(index).setSelected(false);
            }
            delay = 600;
        } else if (this.step == -2) {
            this.firstImage.startAnimation(this.firstAnimation);
        } else if (this.step == -1) {
            this.secondImage.startAnimation(this.secondAnimation);
        } else if (this.step == this.count) {
            delay = 1000;
        } else {
            this.indicatorLayout.getChildAt(this.step).setSelected(true);
            if (this.step == 4) {
                this.secondImage.startAnimation(this.thirdAnimation);
            }
            delay = 100;
        }
        this.step++;
        // Passing count wraps the step to -3, not -1, so each cycle after the first begins by
        // clearing the selected children.
        if (this.step > this.count) {
            this.step = -3;
        }
        this.handler.postDelayed(this, (long) delay);
    }
}
