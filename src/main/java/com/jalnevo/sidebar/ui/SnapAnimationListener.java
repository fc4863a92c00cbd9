/*
 * Places the handle once the snap animation from animateToEdge ends. It restores the configured
 * image and window size, anchors the window at the chosen edge, fades the image in, and saves the
 * location and vertical position to shared preferences. DragTouchListener sets handleLocation
 * right after starting the animation, so the saved location is already current here.
 */
package com.jalnevo.sidebar.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnevo.marshlauncher.R;

final class SnapAnimationListener implements Animator.AnimatorListener {
    final SidebarHandle owner;
    private final float startX;
    private final int screenWidth;
    /**
     * offsetX is the target edge x (0 or the display width) and offsetY is the release y; both
     * come from animateToEdge.
     */
    private final float offsetX;
    private final float offsetY;

    SnapAnimationListener(SidebarHandle owner, float startX, int screenWidth, float offsetX, float offsetY) {
        this.owner = owner;
        this.startX = startX;
        this.screenWidth = screenWidth;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

	@Override
	public final void onAnimationStart(Animator animation) {
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
        this.owner.handleImage.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams)this.owner.handleImage.getLayoutParams();
        imageParams.width = this.owner.settings.handleWidth;
        imageParams.height = this.owner.settings.handleHeight;
        this.owner.handleImage.setLayoutParams(imageParams);
        // A left snap uses offsetX (0 from the drag path) as the window x and shows the plain
        // entry drawable. A right snap sets x = width - handleWidth so the window touches the
        // display edge, and shows a themed drawable. Both lift y by the layout height / 1.5.
        if (this.startX < this.screenWidth / 2) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(this.owner.settings.handleWidth, this.owner.settings.handleHeight, 2002, 262696, -3);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = (int)this.offsetX;
            layoutParams.y = (int)(this.offsetY - (double)this.owner.handleLayout.getHeight() / 1.5);
            this.owner.layoutParams = layoutParams;
            this.owner.handleImage.setImageDrawable(this.owner.context.getResources().getDrawable(R.drawable.free_swipe__entry_bar));
        } else {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(this.owner.settings.handleWidth, this.owner.settings.handleHeight, 2002, 262696, -3);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = (int)(this.screenWidth - this.owner.settings.handleWidth);
            layoutParams.y = (int)(this.offsetY - (double)this.owner.handleLayout.getHeight() / 1.5);
            this.owner.layoutParams = layoutParams;
            Drawable themedDrawable = DrawableUtils.themeDrawable(this.owner.context.getResources(), this.owner.context.getResources().getDrawable(R.drawable.free_swipe__entry_bar));
            this.owner.handleImage.setImageDrawable(themedDrawable);
        }
        // The image fades in over 2000 ms while the window takes the configured size.
        ObjectAnimator value = ObjectAnimator.ofFloat(this.owner.handleImage, View.ALPHA, new float[]{0.0f, 1.0f});
        value.setDuration(2000);
        value.start();
        this.owner.layoutParams.width = this.owner.settings.handleWidth;
        this.owner.layoutParams.height = this.owner.settings.handleHeight;
        this.owner.windowManager.updateViewLayout((View)this.owner.handleLayout, this.owner.layoutParams);
        SharedPreferences.Editor editor = this.owner.prefs.edit();
        String string = "mConfiguration.mLocation = " + this.owner.settings.handleLocation;
        editor.putInt("drag_handle_location_new", this.owner.settings.handleLocation);
        // The saved position is a percent of screen height measured at the handle centre, using
        // integer division throughout. Example: offsetY 1000, layout height 140 and screen height
        // 1920 give (1000 - 70) / 19 = 48.
        editor.putInt("handle_pos_start_relative", (int)(this.offsetY - this.owner.handleLayout.getHeight() / 2) / (this.owner.settings.getScreenHeight() / 100));
        editor.commit();
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}
}
