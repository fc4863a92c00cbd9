/*
 * Shows and hides the sidebar as a TYPE_PHONE overlay window on one screen edge, with a blurred
 * crop of the wallpaper as its background. The view is built on the first show and kept in
 * container; show adds the window and either slides the content in or finishes at once, and hide
 * does the reverse. visible becomes true only in onShown and false at the start of hide. The drag
 * handle is disabled while the panel is open and enabled again once the window is removed.
 */
package com.jalnevo.sidebar.ui;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalnevo.blurfilter.StackBlur;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.sidebar.OverlayController;
import com.jalnevo.sidebar.SampleListView;
import com.jalnevo.sidebar.SidebarConfig;
import com.jalnevo.sidebar.SidebarRefresher;

public final class SidebarPanel {

  FrameLayout container;
  /**
   * True only between onShown and the next hide; the Back key and outside-touch listeners act only
   * while it is set.
   */
  boolean visible;
  OverlayController callback;
  SampleListView listView;
  private boolean needsRestore;
  /**
   * Handler bound to the thread that created the panel, passed to SidebarRefresher after hiding.
   */
  private Handler handler = new Handler();
  private Context context;
  private WindowManager windowManager;
  private SidebarConfig settings;
  private LayoutInflater inflater;
  private View contentView;
  private AnimationSet animationSet;
  private TranslateAnimation slideAnimation;

  public SidebarPanel(Context context) {
    super();
    this.context = context;
    this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    this.settings = SidebarConfig.getInstance(this.context);
    this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

	public final void setCallback(OverlayController controllerCallbackImpl) {
    this.callback = controllerCallbackImpl;
  }
	
	/**
	 * Inflates the panel and gives it a blurred background: the top-left part of the wallpaper,
	 * cut to at most the screen size, is drawn at one eighth scale with bitmap filtering and
	 * passed through StackBlur.blur. With a 1080 by 1920 screen and a 2160 by 1920 wallpaper, the
	 * crop is 1080 by 1920 and the blurred bitmap 135 by 240.
	 */
	private synchronized void buildView() {		
    this.contentView = this.inflater.inflate(R.layout.new_view, null, false);
    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.context);
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager windowManager =
          (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    display.getMetrics(metrics);
    // The wallpaper drawable must be a BitmapDrawable for this cast to succeed.
    BitmapDrawable wallpaperDrawable = (BitmapDrawable) wallpaperManager.getDrawable();
    Bitmap wallpaper = wallpaperDrawable.getBitmap();
    int x = 0;
    int y = 0;
    // Clamps the crop to the wallpaper's size so createBitmap stays within its bounds; the crop
    // starts at 0,0 in every branch.
    if (x + metrics.widthPixels > wallpaper.getWidth()) {
      x = 0;
      metrics.widthPixels = wallpaper.getWidth();
    } else if (x + metrics.widthPixels <= wallpaper.getWidth()) {
        x = 0;
        metrics.widthPixels = metrics.widthPixels;
    }
    if (y + metrics.heightPixels > wallpaper.getHeight()) {
        y = 0;
        metrics.heightPixels = wallpaper.getHeight();
    } else if (y + metrics.heightPixels <= wallpaper.getHeight()) {
        y = 0;
        metrics.heightPixels = metrics.heightPixels;
    }
    Bitmap screenBitmap = Bitmap.createBitmap(wallpaper, x, y, metrics.widthPixels, metrics.heightPixels);
    View someView = contentView;
    // Downsample the visible wallpaper area before blurring it as the panel background
    final float downsampleFactor = 8;
    final int vWidth = (int) (screenBitmap.getWidth() / downsampleFactor);
    final int vHeight = (int) (screenBitmap.getHeight() / downsampleFactor);
    final Bitmap b = Bitmap.createBitmap(vWidth, vHeight, Bitmap.Config.ARGB_8888);
    final Canvas c = new Canvas(b);
    // Offsets the drawing by the content view's position, scaled down by the same factor as the
    // bitmap.
    c.translate(-someView.getLeft() / downsampleFactor, -someView.getTop()
            / downsampleFactor);
    c.scale(1 / downsampleFactor, 1 / downsampleFactor);
    final Paint paint = new Paint();
    paint.setFlags(Paint.FILTER_BITMAP_FLAG);
    c.drawBitmap(screenBitmap, 0, 0, paint);    
    final Bitmap underlayBitmap = StackBlur.blur(b);
    Drawable blurDrawable = new BitmapDrawable(this.context.getResources(), underlayBitmap);
    someView.setBackgroundDrawable(blurDrawable);
    this.listView = (SampleListView) this.contentView.findViewById(R.id.new_samplelistfragment);    
    // Touches on the content go to the pass-through listener, while the wrapping container hides
    // the panel on a touch down or on the first Back press.
    this.contentView.setOnTouchListener(new PassThroughTouchListener(this));
    this.container = new FrameLayout(this.context);
    this.container.addView(this.contentView);
    this.container.setOnTouchListener(new OutsideTouchListener(this));
    this.container.setOnKeyListener(new BackKeyListener(this));    
  }	
	
  /**
   * Before each show, the list and content return to full size and visibility, and any leftover
   * slide animation is cleared.
   */
  private synchronized void resetLayout() {
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    this.listView.setLayoutParams(params);
    this.listView.setScaleX(1f);
    this.listView.setVisibility(View.VISIBLE);
    this.contentView.setScaleX(1f);
    this.contentView.clearAnimation();
    this.needsRestore = false;
  }

	public final synchronized void show() {
    if (!this.visible) {
      // The view tree is built once and reused on later shows.
      if (this.container == null) {
			this.buildView();
		}  
      resetLayout();
      String message = "show " + System.currentTimeMillis();
      // If adding the window throws, the container is removed and added again with the same
      // params.
      try {
        windowManager.addView(this.container, createLayoutParams(this.settings.scale));
      } catch (Exception ex) {
        this.windowManager.removeView(this.container);
        this.windowManager.addView(this.container, createLayoutParams(this.settings.scale));
      }
      // With animation, onShown runs when the slide-in ends; without it, onShown runs at once.
      if (this.settings.animate) {
        animateSlide(true);
      } else {
        onShown();
      }
    }
  }
	
  /**
   * Focuses the container so BackKeyListener receives keys, refreshes the list after 500 ms and
   * disables the drag handle while the panel is open.
   */
  final synchronized void onShown() {
    String message = "showDone " + System.currentTimeMillis();
    this.container.setFocusableInTouchMode(true);
    this.container.requestFocus();
    this.container.postDelayed(new ShowListRunnable(this), 500);
    this.visible = true;
    this.callback.getDragHandle().disableHandle();
  }

  /**
   * Removes the window, ignoring any exception such as the view not being attached, then
   * re-enables the drag handle; SidebarRefresher runs only when needsRestore is set and settings
   * are not ready.
   */
  final synchronized void onHidden() {
    String message = "hideDone " + System.currentTimeMillis();
    try {
      windowManager.removeView(this.container);
    } catch (Exception ex) {
      // nop
    }
    this.callback.getDragHandle().enableHandle();
    if (this.needsRestore && !this.settings.ready) {
      SidebarRefresher.refresh(this.handler);
    }
  }

	public final synchronized void hide() {
    // A second hide, or one before onShown has run, does nothing.
    if (!this.visible) {
      return;
    }
    this.visible = false;

    try {
      // When dimming is on, the dim drops to 0 before the slide, so the screen behind brightens as
      // the panel leaves.
      if (this.settings.hidden) {
        windowManager.updateViewLayout(this.container, createLayoutParams(0f));
      }
    } catch (Exception e) {
       
    }

    if (this.settings.animate) {
      animateSlide(false);
    } else {
      onHidden();
    }
  }

  /**
   * Width comes from the settings' available width and height fills the screen; the window sits on
   * the right when handleLocation is 0 and on the left otherwise, and the dim flag with alpha as
   * dimAmount applies only when settings.hidden is set.
   */
  private WindowManager.LayoutParams createLayoutParams(float alpha) {
    WindowManager.LayoutParams params =
        new WindowManager.LayoutParams(this.settings.getAvailableWidth(this.context),
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_PHONE,
            this.settings.hidden
                ? WindowManager.LayoutParams.FLAG_DIM_BEHIND
                : 0, PixelFormat.TRANSLUCENT);
    if (this.settings.hidden) {
      params.dimAmount = alpha;
    }
    params.gravity = Gravity.TOP | (this.settings.handleLocation == 0
        ? Gravity.RIGHT : Gravity.LEFT);
    return params;
  }

	public final boolean isVisible() {
		return this.visible;
	}
  
	/**
	 * Applies a changed scale or width to the open window; does nothing while hidden and ignores
	 * window manager errors.
	 */
	public final void updateLayout() {
    try {
      if (this.visible) {
        windowManager.updateViewLayout(this.container, createLayoutParams(this.settings.scale));
      }
    } catch (Exception ex) {
       
    }
  }

  /**
   * Slides the content view horizontally by the panel width over 200 ms on an accelerating curve,
   * in from off-screen to 0 or out from 0 to off-screen, on the right edge when handleLocation is
   * 0. With width 600 on the right, a slide-in runs from x 600 to 0.
   */
  private void animateSlide(final boolean in) {
    int x = this.settings.getAvailableWidth(this.context);
    this.animationSet = new AnimationSet(true);
    if (in) {
      if (this.settings.handleLocation == 0) {
        this.slideAnimation = new TranslateAnimation(x, 0, 0, 0);
      } else {
        this.slideAnimation = new TranslateAnimation(-x, 0, 0, 0);
      }
      this.slideAnimation.setDuration(200);
    } else {
      if (this.settings.handleLocation == 0) {
        this.slideAnimation = new TranslateAnimation(0, x, 0, 0);
      } else {
        this.slideAnimation = new TranslateAnimation(0, -x, 0, 0);
      }
      this.slideAnimation.setDuration(200);
    }
    // fillAfter holds the content at the end position until the window is removed or resetLayout
    // clears the animation.
    this.animationSet.setFillAfter(true);
    this.animationSet.setInterpolator(new AccelerateInterpolator());
    this.slideAnimation.setAnimationListener(new SlideAnimationListener(this, in));
    this.animationSet.addAnimation(this.slideAnimation);
    View animatedView = this.contentView;
    animatedView.startAnimation(this.animationSet);
  }
}
