/*
 * Stretches the slide-trail image so its right edge follows the moving hand. StartSlideTask posts
 * forty of these tasks, 50 ms apart, while the hand slides.
 */
package com.jalnevo.blurfilter;

import android.widget.RelativeLayout;

final class HandWidthTask implements Runnable {
    final TeachingView view;
    private final int widthPx;

    HandWidthTask(TeachingView teachingView, int w) {
        super();
        this.view = teachingView;
        this.widthPx = w;
    }

    @Override
    public final void run() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.slideRightView.getLayoutParams();
        // The width is the hand's current X translation plus half the screen width. For example,
        // at translation -200 on a 1080 px wide screen the trail is -200 + 540 = 340 px wide.
        layoutParams.width = (int) view.handView.getTranslationX() + widthPx / 2;
        view.slideRightView.setLayoutParams(layoutParams);
    }
}
