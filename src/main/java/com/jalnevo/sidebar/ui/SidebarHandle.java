/*
 * Owns a floating handle window added through WindowManager: a FrameLayout with one ImageView
 * whose drawable and horizontal scale show whether the handle is expanded or collapsed. Helper
 * listeners read and write this object's package-private fields. TouchDownListener records the
 * down point and posts LongPressTask. DragTouchListener either broadcasts the overlay on a
 * horizontal swipe or, after a long press, moves the window and calls animateToEdge, whose
 * listeners snap the handle to an edge and save its position. attachView and detachView add and
 * remove the window, guarded by attached, and enabled gates all touch handling. Timers run on the
 * Handler created in the constructor.
 */
package com.jalnevo.sidebar.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.sidebar.OverlayController;
import com.jalnevo.sidebar.SidebarConfig;
import com.jalnevo.sidebar.SidebarEverywhereHandleOnclickDialog;

public final class SidebarHandle {
    /**
     * Raw screen x and y of the last normal touch-down, with index 0 holding x and index 1 holding
     * y.
     */
    float[] downRaw;
    /**
     * Raw x and y from touch-down, then from each drag move. The swipe test measures from here,
     * and before a long press it still holds the down point.
     */
    float[] lastRaw;
    /**
     * Down position in the image's own coordinates.
     */
    float[] downPos;
    private Animator animator;
    boolean hasSwipeHint;
    private int selectedIndex;

    /**
     * Posted on touch-down with the long-press timeout. It is removed on release, cancel, the
     * overlay broadcast and disableHandle, so it cannot fire once the gesture is over.
     */
    Runnable longPressTask;

    FrameLayout handleLayout;

    /**
     * Reset on each normal down and set by LongPressTask. DragTouchListener uses it to choose
     * between swipe/tap handling and dragging.
     */
    boolean longPressed;

    /**
     * Horizontal pixels from lastRaw beyond which a move sends the overlay broadcast.
     */
    int swipeThreshold;
    Context context;
    SidebarConfig settings;
    Handler handler;

    WindowManager windowManager;
    public SharedPreferences prefs;
    /**
     * Drawable last chosen by updateDrawable or animateShow; the scale listeners reapply it when
     * an animation ends.
     */
    Drawable currentDrawable;
    private LinearInterpolator interpolator;
    /**
     * Gate for both touch listeners: when it is false they return false at once.
     */
    boolean enabled;
    /**
     * True while auto-hide has collapsed the handle; it is only updated when autoHideHandle is on.
     */
    boolean hidden;
    /**
     * Posted 3000 ms after a reveal or a cancel to collapse the handle again.
     */
    Runnable hideTask;

    private boolean showOverlay;
    private Drawable overlayDrawable;
    private Drawable entryDrawable;
    /**
     * Params last applied while dragging or snapping. Each step replaces this object rather than
     * editing the resting params.
     */
    WindowManager.LayoutParams layoutParams;

    /**
     * Whether handleLayout is added to the window manager; it guards attachView and detachView and
     * is also set by animateToEdge.
     */
    private boolean attached;
    private boolean allowed;

    private int touchSlopPx;
    
    private HorizontalScrollView[] scrollViews;

    private boolean paused;
    
    /**
     * Set by ShowcaseHandleTask; while it is false, attachView posts that task.
     */
    boolean showcaseHandleDone;
    /**
     * Set by ShowcaseQuickTask; while it is false, each long press posts that task.
     */
    boolean showcaseQuickDone;
    
    private OverlayController callback;

    /**
     * The only child of handleLayout; its drawable, scale and size show the handle's state.
     */
    ImageView handleImage;
    
    private int[] windowLocation;

    /**
     * Fills in defaults and creates the Handler on the calling thread, so that thread needs a
     * Looper. It then builds the layout and the image with their listeners and sets the starting
     * look. It does not add the window; attachView does that.
     */
    public SidebarHandle(Context context) {
        this.swipeThreshold = 50;
        this.downRaw = new float[2];
        this.lastRaw = new float[2];
        this.downPos = new float[2];
        this.enabled = true;
        this.hideTask = new HideHandleTask(this);
        this.interpolator = new LinearInterpolator();
        this.allowed = true;
        this.longPressTask = new LongPressTask(this);
        this.windowLocation = new int[]{0, 0, 0, 0};
        this.selectedIndex = -1;
        this.scrollViews = new HorizontalScrollView[3];
        this.paused = false;
        this.context = context;
        this.windowManager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.settings = SidebarConfig.getInstance(this.context);
        this.handler = new Handler();
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this.context);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout horizontalScrollLayout = new LinearLayout(this.context);
        horizontalScrollLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalScrollView.addView((View)horizontalScrollLayout);
        this.scrollViews[0] = horizontalScrollView;
        horizontalScrollView = new HorizontalScrollView(this.context);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollLayout = new LinearLayout(this.context);
        horizontalScrollLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalScrollView.addView((View)horizontalScrollLayout);
        this.scrollViews[1] = horizontalScrollView;
        horizontalScrollView = new HorizontalScrollView(this.context);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollLayout = new LinearLayout(this.context);
        horizontalScrollLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalScrollView.addView((View)horizontalScrollLayout);
        this.scrollViews[2] = horizontalScrollView;
        this.showOverlay = !this.settings.ready;
        this.entryDrawable = this.context.getResources().getDrawable(R.drawable.free_swipe__entry_bar);
        this.overlayDrawable = this.context.getResources().getDrawable(R.drawable.drag_handle_overlay);
        this.touchSlopPx = ViewConfiguration.get((Context)context).getScaledTouchSlop();
        LayoutInflater layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        float swipeWidth = this.context.getResources().getDimension(R.dimen.switcher_drag_swipe_width);
        float fImageHeight = this.context.getResources().getDimension(R.dimen.switcher_drag_swipe_height);
        this.handleLayout = (FrameLayout)layoutInflater.inflate(R.layout.gesture_view, null, false);
        this.handleLayout.setOnTouchListener(new DragTouchListener(this, swipeWidth, fImageHeight));
        this.handleLayout.setOnClickListener(new ClickListener(this));
        this.handleImage = new ImageView(this.context);
        this.handleImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image's listener runs before the layout's. On a normal down it returns false, so the
        // layout's DragTouchListener takes the gesture. It returns true when revealing a hidden
        // handle, so that tap goes no further.
        this.handleImage.setOnTouchListener(new TouchDownListener(this));
        this.handleLayout.addView((View)this.handleImage, this.createImageParams());
        // In the starting state, auto-hide shows the collapsed overlay drawable and marks the
        // handle hidden; otherwise the entry drawable is shown and the handle is visible.
        if (this.settings.autoHideHandle) {
            this.animateShow(false);
        } else {
            this.animateShow(true);
            this.hidden = false;
        }
    }

    /**
     * Requests the overlay and turns the handle off: touches are ignored until attachView or
     * enableHandle sets enabled again. A pending long press is cancelled so the swipe cannot turn
     * into a drag.
     */
    protected final void showOverlayBroadcast() {
        Intent intent = new Intent("com.jalnevo.toucher.ACTION_SHOW_OVERLAY");
        this.context.sendBroadcast(intent);
        this.enabled = false;
        this.handler.removeCallbacks(this.longPressTask);
    }

    /**
     * With the click-first setting on, opens the click dialog activity unless its static isShowing
     * flag is set, in which case nothing happens. With the setting off, it falls back to the
     * overlay broadcast. FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not
     * an Activity.
     */
    protected final void openHandleAction() {
    	Intent intent;
        if (SettingsPreferences.isSideBarOnClickFirst(context)) {
	       	if (!SidebarEverywhereHandleOnclickDialog.isShowing) {
	                intent = new Intent(context, SidebarEverywhereHandleOnclickDialog.class);
	                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                context.startActivity(intent);
	                return;
	            }
       	} else {
        	this.showOverlayBroadcast();
      	}
    }

    /**
     * Resting window params with the same values attachView builds inline; updateLayout and the
     * cancel path in DragTouchListener use it.
     */
    final WindowManager.LayoutParams createWindowParams() {
        // Window is anchored at the top of the configured edge with y taken from the configured offset; x stays 0.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(this.settings.handleWidth, this.settings.handleHeight, WindowManager.LayoutParams.TYPE_PHONE, 262184, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = this.settings.handleLocation == 1 ? Gravity.LEFT | Gravity.TOP : Gravity.RIGHT | Gravity.TOP;
        layoutParams.y = this.settings.getHandleOffsetPx();
        return layoutParams;
    }

    /**
     * Sizes the image to the configured handle and centres it in the layout; attachView and the
     * cancel path use it to undo drag sizing.
     */
    final FrameLayout.LayoutParams createImageParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.settings.handleWidth, this.settings.handleHeight);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

	/**
	 * Picks the entry drawable when visible and the overlay drawable otherwise, and records hidden
	 * only with auto-hide. Location 0 gets one extra themeDrawable pass. Alpha is opacity times
	 * 255, so 0.5 gives 127. It then runs animateScale, whose end listener applies the drawable
	 * after a collapse.
	 */
	final void updateDrawable(boolean visible) {
		this.currentDrawable = this.entryDrawable;
		if (this.settings.autoHideHandle) {
			this.hidden = !visible;
			if (this.hidden) {
				this.currentDrawable = this.overlayDrawable;
			}
		} else {
			if (!visible) {
				this.currentDrawable = this.overlayDrawable;
			}
		}
		if (this.settings.handleLocation == 0) {
			this.currentDrawable = DrawableUtils.themeDrawable(this.context.getResources(), this.currentDrawable);
		}
		this.currentDrawable = DrawableUtils.themeDrawable(this.context.getResources(), -1, this.currentDrawable);
		this.currentDrawable.setAlpha((int)(this.settings.handleOpacity * 255.0f));
		this.animateScale(visible);
	}

	/**
	 * Makes the same drawable choice as updateDrawable but sets no alpha. It applies the drawable
	 * and scale at once and runs a 1 to 1 scale animation, so the handle appears without a visible
	 * scale change.
	 */
	private void animateShow(boolean visible) {
		this.currentDrawable = this.entryDrawable;
		if (this.settings.autoHideHandle) {
			this.hidden = !visible;
			if (this.hidden) {
				this.currentDrawable = this.overlayDrawable;
			}
		} else {
			if (!visible) {
				this.currentDrawable = this.overlayDrawable;
			}
		}
		if (this.settings.handleLocation == 0) {
			this.currentDrawable = DrawableUtils.themeDrawable(this.context.getResources(), this.currentDrawable);
		}
		this.currentDrawable = DrawableUtils.themeDrawable(this.context.getResources(), -1, this.currentDrawable);
		if (this.animator != null) {
			this.animator.cancel();
		}
		if (this.settings.handleLocation == 0) {
			this.handleImage.setPivotX((float)this.settings.handleWidth);
		} else {
			this.handleImage.setPivotX(0.0f);
		}
		this.handleImage.setScaleX(1.0f);
		this.handleImage.setImageDrawable(this.currentDrawable);
		LinearInterpolator linearInterpolator = this.interpolator;
		float[] arrf = new float[2];
		arrf[0] = 1.0f;
		arrf[1] = 1.0f;
		Animator animScaleX = ObjectAnimator.ofFloat(this.handleImage, View.SCALE_X, arrf);
		animScaleX.setInterpolator(linearInterpolator);
		Animator scaleAnimation = animScaleX.setDuration(200);
		scaleAnimation.start();
		this.animator = scaleAnimation;
		this.animator.addListener(new ScaleInListener(this, visible));
	}

    /**
     * Reapplies the drawable for the current auto-hide setting. Only a null argument also attaches
     * or detaches the window according to dragHandleEnabled; any other string just redraws.
     */
    public final void refresh(String string) {
        if (this.settings.autoHideHandle) {
            this.updateDrawable(false);
        } else {
            this.updateDrawable(true);
            this.hidden = false;
        }
        if (string == null) {
            if (this.settings.dragHandleEnabled) {
                this.attachView();
            } else {
                this.detachView();
            }
        }
    }

    /**
     * Adds the window once, because the attached check makes repeat calls do nothing. It also
     * re-enables touches and posts the handle showcase step until that step is done.
     */
    public final synchronized void attachView() {
        if (!this.attached) {
            this.handleImage.setLayoutParams(this.createImageParams());
            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(this.settings.handleWidth, this.settings.handleHeight, WindowManager.LayoutParams.TYPE_PHONE, 262184, PixelFormat.TRANSLUCENT);
            // Location 1 anchors the handle to the left edge, anything else to the right edge
            windowParams.gravity = this.settings.handleLocation == 1 ? Gravity.LEFT | Gravity.TOP : Gravity.RIGHT | Gravity.TOP;
            windowParams.y = this.settings.getHandleOffsetPx();
            this.windowManager.addView((View)this.handleLayout, windowParams);
            if (!this.showcaseHandleDone) {
            	this.handleLayout.post((Runnable)new ShowcaseHandleTask(this));
            }
            this.attached = true;
            this.enabled = true;
        }
    }

    /**
     * Removes the window only when attached and disables touches, so a second call does nothing.
     */
    public final synchronized void detachView() {
        if (this.attached) {
            this.windowManager.removeView((View)this.handleLayout);
            this.attached = false;
            this.enabled = false;
        }
    }

    /**
     * Cancels both timers first so neither fires on a disabled handle, then collapses the handle
     * and blocks touches.
     */
    public final void disableHandle() {
        this.handler.removeCallbacks(this.longPressTask);
        this.handler.removeCallbacks(this.hideTask);
        this.updateDrawable(false);
        this.enabled = false;
    }

    /**
     * Restores the resting look, collapsed when auto-hide is on, and allows touches again.
     */
    public final void enableHandle() {
        if (this.settings.autoHideHandle) {
            this.updateDrawable(false);
        } else {
            this.updateDrawable(true);
        }
        this.enabled = true;
    }

    public final boolean isAttached() {
        return this.attached;
    }

    /**
     * Reapplies the resting params, but only while attached, because updateViewLayout needs a view
     * that has been added.
     */
    public final void updateLayout() {
        if (this.attached) {
            this.windowManager.updateViewLayout((View)this.handleLayout, this.createWindowParams());
        }
    }

    final void animateScale(boolean visible) {
        // Cancels any running scale animation first, so two animators do not write scaleX at the
        // same time.
        if (this.animator != null) {
            this.animator.cancel();
        }
        // The pivot sits at x = handleWidth for the right-anchored location 0 and at 0 otherwise,
        // so the bar grows from or shrinks toward the screen edge.
        if (this.settings.handleLocation == 0) {
            this.handleImage.setPivotX((float)this.settings.handleWidth);
        } else {
            this.handleImage.setPivotX(0.0f);
        }
        // Expanding sets the new drawable first and scales 0 to 1 over 200 ms. Collapsing scales 1
        // to 0 with the old drawable, and ScaleOutListener swaps in the collapsed drawable at the
        // end.
        if (visible) {
            this.handleImage.setScaleX(1.0f);
            this.handleImage.setImageDrawable(this.currentDrawable);
            LinearInterpolator linearInterpolator = this.interpolator;
            float[] arrf = new float[2];
            arrf[0] = 0.0f;
            arrf[1] = 1.0f;
            Animator animScaleX = ObjectAnimator.ofFloat(this.handleImage, View.SCALE_X, arrf);
            animScaleX.setInterpolator(linearInterpolator);
            Animator scaleAnimation = animScaleX.setDuration(200);
            scaleAnimation.start();
            this.animator = scaleAnimation;
        } else {
            this.handleImage.setScaleX(1.0f);
            LinearInterpolator linearInterpolator = this.interpolator;
            float[] arrf = new float[2];
            arrf[0] = 1.0f;
            arrf[1] = 0.0f;
            Animator animScaleX = ObjectAnimator.ofFloat(this.handleImage, View.SCALE_X, arrf);
            animScaleX.setInterpolator(linearInterpolator);
            Animator scaleAnimation = animScaleX.setDuration(200);
            scaleAnimation.start();
            this.animator = scaleAnimation;
        }
        this.animator.addListener(new ScaleOutListener(this, visible));
    }

    public final void setCallback(OverlayController c) {
        this.callback = c;
    }

    /**
     * Starts the snap: x animates from the release x to a quarter of the layout width past the
     * target edge. Example: display 1080, layout 40, and a release at 900 toward 1080 animate from
     * 900 to 1090. DragUpdateListener moves the window on each frame over 800 ms, and
     * SnapAnimationListener sets the final place.
     */
    final void animateToEdge(float xRaw, float xInView, float yRaw) {
        int screenWidth = this.windowManager.getDefaultDisplay().getWidth();
        float[] positions = xRaw < screenWidth / 2 ? new float[]{xRaw, xInView - this.handleLayout.getWidth() / 4} : new float[]{xRaw, xInView + this.handleLayout.getWidth() / 4};
        ValueAnimator animator = ValueAnimator.ofFloat(positions);
        animator.addUpdateListener(new DragUpdateListener(this, yRaw));
        animator.addListener(new SnapAnimationListener(this, xRaw, screenWidth, xInView, yRaw));
        animator.setDuration(800).start();
        this.attached = true;
    }

    public final void setAllowed(boolean allow) {
        this.allowed = allow;
    }
}
