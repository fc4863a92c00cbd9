/*
 * Moves the handle window on each frame of the snap animation started by
 * SidebarHandle.animateToEdge. The animated value is the raw x, and the window is centred on it
 * using the integer half-width. y stays at the release y minus the layout height / 1.5, so y 800
 * with height 140 gives 706. Each frame stores fresh drag-size params on the owner and applies
 * them with updateViewLayout.
 */
package com.jalnevo.sidebar.ui;

import android.animation.ValueAnimator;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.jalnevo.marshlauncher.R;

final class DragUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SidebarHandle owner;
    /**
     * Release y passed in from animateToEdge; it is the same for every frame.
     */
    private final float targetY;

    DragUpdateListener(SidebarHandle sidebarHandle, float animatorToY) {
        this.owner = sidebarHandle;
        this.targetY = animatorToY;
    }

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
        float xRaw = ((Float) animation.getAnimatedValue()).floatValue();
        String string = "xRaw = " + xRaw;
        WindowManager.LayoutParams newLayoutParams = new WindowManager.LayoutParams(this.owner.settings.handleWidth,
        		this.owner.settings.handleHeight, 2002, 262696, PixelFormat.TRANSLUCENT);
        newLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        newLayoutParams.x = (int)((float)xRaw - (float)(this.owner.handleLayout.getWidth() / 2));
        newLayoutParams.y = (int)(this.targetY - this.owner.handleLayout.getHeight() / 1.5);
        this.owner.layoutParams = newLayoutParams;
        this.owner.layoutParams.width = (int)this.owner.context.getResources().getDimension(R.dimen.switcher_drag_swipe_width);
        this.owner.layoutParams.height = (int)this.owner.context.getResources().getDimension(R.dimen.switcher_drag_swipe_height);
        this.owner.windowManager.updateViewLayout((View)this.owner.handleLayout, this.owner.layoutParams);
	}
}
