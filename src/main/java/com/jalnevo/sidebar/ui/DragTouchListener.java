/*
 * Handles every touch on the handle layout after TouchDownListener has recorded the down point and
 * posted LongPressTask. Before a long press, a horizontal move past swipeThreshold sends the
 * overlay broadcast. After a long press, each move builds new window params so the handle follows
 * the finger at drag size. On release, a long-pressed handle is animated to the nearer side edge
 * and handleLocation is updated. Cancel rebuilds the window at its resting place. All state lives
 * in the owning SidebarHandle, which the other listeners also read and write.
 */
package com.jalnevo.sidebar.ui;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.sidebar.SidebarRefresher;

final class DragTouchListener implements View.OnTouchListener {
	/**
	 * Drag-mode width and height in pixels, taken by SidebarHandle from the switcher_drag_swipe
	 * dimensions.
	 */
	private final float swipeWidth;
	private final float fImageHeight;
    final SidebarHandle owner;
    
    DragTouchListener(SidebarHandle sidebarHandle, float fSwipeWidth,
			float fImageHeight) {
		this.owner = sidebarHandle;
		this.swipeWidth = fSwipeWidth;
		this.fImageHeight = fImageHeight;
	}

	@Override @SuppressWarnings("deprecation")
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A disabled handle leaves the whole stream unconsumed. The handle is disabled after the
        // overlay broadcast, detachView or disableHandle.
        if (!this.owner.enabled) {
            return false;
        }
        int n = motionEvent.getAction();
        float fRawX = motionEvent.getRawX();
        float fRawY = motionEvent.getRawY();
        switch (n) {
            case MotionEvent.ACTION_MOVE: {
                if (!this.owner.longPressed) {
                    float fSwipeY = Math.abs(this.owner.lastRaw[1] - fRawY);
                    float fSwipeX = Math.abs(this.owner.lastRaw[0] - fRawX);
                    // Distance is measured from lastRaw, which still holds the down point because
                    // it only advances in drag mode. Example: down at x 10 and a move to x 65 give
                    // 55, which is past the 50 px threshold, so the overlay is requested and the
                    // handle disables itself.
                    if (fSwipeX > (float)this.owner.swipeThreshold) {
                    	this.owner.showOverlayBroadcast();
                    }
                    break;
                }
                // In drag mode the image shows the cell drawable while the finger moves.
                this.owner.handleImage.setImageDrawable(owner.context.getResources().getDrawable(R.drawable.free_swipe__fcell));
                String string6 = "mInView[1] = " + this.owner.downPos[1];
                this.owner.lastRaw[0] = motionEvent.getRawX();
                this.owner.lastRaw[1] = motionEvent.getRawY();
                WindowManager.LayoutParams newLayoutParams = new WindowManager.LayoutParams(this.owner.settings.handleWidth,
                		this.owner.settings.handleHeight, 2002, 262184, PixelFormat.TRANSLUCENT);
                newLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                newLayoutParams.x = (int)((float)fRawX - (float)(this.owner.handleLayout.getWidth() / 2));
                newLayoutParams.y = (int)(fRawY - this.owner.handleLayout.getHeight() / 1.3);
                this.owner.layoutParams = newLayoutParams;
                // These values replace the ones set just above. x centres the window on the finger
                // using the integer half-width, and y lifts the window by height / 1.4. Example: a
                // finger at (300, 800) with a 40 by 140 layout gives x 280 and y 700.
                this.owner.layoutParams.x = (int)((float)this.owner.lastRaw[0] - (float)(this.owner.handleLayout.getWidth() / 2));
                this.owner.layoutParams.y = (int)(this.owner.lastRaw[1] - this.owner.handleLayout.getHeight() / 1.4);
                FrameLayout.LayoutParams frameLayoutParam = (FrameLayout.LayoutParams)this.owner.handleImage.getLayoutParams();
                // The image and the window both take the drag-mode size, and the window keeps it
                // until SnapAnimationListener restores the configured size.
                frameLayoutParam.width = (int)this.swipeWidth;
                frameLayoutParam.height = (int)this.fImageHeight;
                this.owner.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                this.owner.layoutParams.width = (int)this.swipeWidth;
                this.owner.layoutParams.height = (int)this.fImageHeight;
                this.owner.handleImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                this.owner.handleImage.setLayoutParams(frameLayoutParam);
                this.owner.windowManager.updateViewLayout((View)this.owner.handleLayout, this.owner.layoutParams);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Releasing cancels a pending long press, so a short tap never starts dragging;
                // a tap (no long press, no swipe, which disables the handle) is the layout's click.
                this.owner.handler.removeCallbacks(this.owner.longPressTask);
                // On a long-pressed release, the handle snaps to x 0 when released in the left
                // half of the display width, and to x = width otherwise.
                if (this.owner.longPressed) {
                    Drawable entryBarDrawable = this.owner.context.getResources().getDrawable(R.drawable.free_swipe__entry_bar);
                    this.owner.handleImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    DrawableUtils.themeDrawable(this.owner.context.getResources(), -1, entryBarDrawable);
                    int animatorToX = this.owner.windowManager.getDefaultDisplay().getWidth();
                    int height = this.owner.windowManager.getDefaultDisplay().getHeight();
                    int offset = this.owner.settings.screenInset;
                    if (fRawX < (float)(animatorToX / 2)) {
                        int animatorToY = this.owner.windowManager.getDefaultDisplay().getHeight();
                        // In either branch y is clamped. At or below the display bottom it becomes
                        // height minus the layout height. Within screenInset of the top it is
                        // pushed down by inset + 70, so inset 24 and y 10 give 104.
                        if (fRawY >= (float)animatorToY) {
                            this.owner.animateToEdge(fRawX, 0.0f, height - this.owner.handleLayout.getHeight());
                        } else {
                            if (fRawY <= (float)offset) {
                                this.owner.animateToEdge(fRawX, 0.0f, fRawY + (float)offset + (float)70);
                            } else {
                                this.owner.animateToEdge(fRawX, 0.0f, fRawY);
                            }
                        }
                    } else {
                        int animatorToY = this.owner.windowManager.getDefaultDisplay().getHeight();
                        if (fRawY >= (float)animatorToY) {
                            this.owner.animateToEdge(fRawX, (float)animatorToX, height - this.owner.handleLayout.getHeight());
                        } else {
                            if (fRawY <= (float)offset) {
                                this.owner.animateToEdge(fRawX, (float)animatorToX, fRawY + (float)offset + (float)70);
                            } else {
                                this.owner.animateToEdge(fRawX, (float)animatorToX, fRawY);
                            }
                        }
                    }
                    // A release in the right half stores location 0 and one in the left half
                    // stores location 1, matching the gravity that createWindowParams and
                    // attachView pick.
                    if (fRawX >= (float)(this.owner.windowManager.getDefaultDisplay().getWidth() / 2)) {
                        this.owner.settings.handleLocation = 0;
                    } else {
                        this.owner.settings.handleLocation = 1;
                    }
                    String text = "mConfiguration.mLocation = " + this.owner.settings.handleLocation;
                } else {
                    view.performClick();
                }
                break;
            }
            // Cancel removes the window and adds it again with fresh resting params and image
            // params, so an interrupted drag does not leave it at drag size or drag position.
            case MotionEvent.ACTION_CANCEL: {
                this.owner.handler.removeCallbacks(this.owner.longPressTask);
                this.owner.windowManager.removeView((View)this.owner.handleLayout);
                this.owner.handleLayout.removeAllViews();
                this.owner.handleImage.setScaleX(1.0f);
                this.owner.handleLayout.addView((View)this.owner.handleImage, this.owner.createImageParams());
                this.owner.windowManager.addView((View)this.owner.handleLayout, this.owner.createWindowParams());
                this.owner.animateScale(true);
                // With auto-hide on, the rebuilt handle collapses again after 3000 ms through
                // HideHandleTask.
                if (this.owner.settings.autoHideHandle) {
                    this.owner.handler.postDelayed(this.owner.hideTask, 3000);
                }
                if (!this.owner.hasSwipeHint || this.owner.settings.ready) {
                    break;
                }
                SidebarRefresher.refresh(this.owner.handler);
            }
        }
        // Every event is consumed while the handle is enabled, so the layout keeps receiving the
        // rest of the gesture.
        return true;
    }
}
