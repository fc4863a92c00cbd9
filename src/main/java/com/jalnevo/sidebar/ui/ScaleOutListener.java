/*
 * Listens to each expand or collapse animation from SidebarHandle.animateScale. After a collapse
 * (showing false, scale 1 to 0), it puts the themed overlay drawable chosen by updateDrawable on
 * the image and resets scale to 1, so the collapsed bar shows at full width.
 */
package com.jalnevo.sidebar.ui;

import android.animation.Animator;

final class ScaleOutListener implements Animator.AnimatorListener {
    final SidebarHandle owner;
    private final boolean showing;

    ScaleOutListener(SidebarHandle sidebarHandle, boolean bl) {
        this.owner = sidebarHandle;
        this.showing = bl;
    }

	@Override
	public final void onAnimationStart(Animator animation) {
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator arg0) {
        if (!this.showing) {
            this.owner.handleImage.setImageDrawable(this.owner.currentDrawable);
            this.owner.handleImage.setScaleX(1.0f);
        }
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}
}
