/*
 * A launcher widget that shows memory use as a percentage text and a clip-drawable ring, using the
 * min, mid or full image depending on the level. updateProgress reads live memory, draws it and
 * saves the fraction and in-use amount to shared preferences, which ClearLoadingTask reads as its
 * starting point. A tap starts ClearLoadingTask, whose runnable animates the ring and then calls
 * playFloatAnimation to fly a copy of the plane logo upward while it fades. The static isAnimating
 * flag blocks taps from the start of a clean until hideFloatingIcon clears it.
 */
package com.jalnevo.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevo.cleanupwidget.CleanupMemoryUtil;
import com.jalnevo.marshlauncher.BaseWidgetView;
import com.jalnevo.marshlauncher.DragLayer;
import com.jalnevo.marshlauncher.Launcher;
import com.jalnevo.marshlauncher.LauncherApp;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.widget.ClearProgressTextView;

public final class ClearLoadingView extends BaseWidgetView {

    /**
     * Because it is static, every instance shares it, so one running clean blocks taps on all of
     * them.
     */
    static boolean isAnimating = false;

    View clearView;
    private TextView titleView;
    DragLayer dragLayer;
    public AnimationSet animationSet;
    ImageView floatingIcon;
    ClearProgressTextView progressText;
    ImageView progressImage;
    Bitmap screenshot;

    ClipDrawable clipDrawable;
    /**
     * These touch fields are filled on ACTION_DOWN in dispatchTouchEvent and read by
     * ClearLoadingTask to place the floating icon.
     */
    int touchDownX;
    int touchDownY;
    int offsetX;
    int offsetY;
    int rawDeltaX;
    int rawDeltaY;
    Context context;
    /**
     * Starting at -1 means the first visible event always passes the 5-second check.
     */
    private long lastUpdateTime = -1L;
    private Handler handler = new Handler();
    private Runnable refreshRunnable = new ClearLoadingRefreshRunnable(this);
    private BroadcastReceiver receiver = new ClearLoadingReceiver(this);
    ImageView planeLogo;

    protected final void onWindowVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            long updateTimeStamp = System.currentTimeMillis();
            // At most one refresh is scheduled per 5 seconds: becoming visible at 0 s and again at
            // 3 s schedules only the first.
            if (updateTimeStamp - lastUpdateTime > 5000) {
                if (handler != null && refreshRunnable != null) {
                    handler.postDelayed(refreshRunnable, 1000);
                }
                lastUpdateTime = updateTimeStamp;
            }
            // The receiver is registered each time the window becomes visible, which lets the
            // broadcast from ClearLoadingProgressRunnable trigger updateProgress.
            context.registerReceiver(receiver, new IntentFilter("com.jalnevo.ACTION_LO_BOOST_CLEAR_UPDATA"));
        } else {
            if (handler != null && refreshRunnable != null) {
                handler.removeCallbacks(refreshRunnable);
            }
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is swallowed here and in onDetachedFromWindow.
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }

    protected final void onAttachedToWindow() {
        updateProgress();
        super.onAttachedToWindow();
    }

    protected final void onDetachedFromWindow() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
        super.onDetachedFromWindow();
    }

    public final void updateProgress() {
        final long totalMem = CleanupMemoryUtil.getTotalMemory();
        final long avilMemory = CleanupMemoryUtil.getAvailableMemory(context);
        final long remainMemory = totalMem - avilMemory;
        // This is the fraction of memory in use, so 3 GiB used of 4 GiB gives 0.75, shown as 75
        // with the mid image at clip level 7500.
        float breakValue = (float) (((float) remainMemory) / (float) totalMem);
        progressText.setProgress(Math.round(breakValue * 100));
        // Rounded values of 50 or below use min, 51 to 85 use mid, and anything above 85 uses
        // full.
        if (Math.round(breakValue * 100) <= 50) {
            progressImage.setImageDrawable(getResources().getDrawable(R.drawable.clip_loading_min));
            clipDrawable = (ClipDrawable) progressImage.getDrawable();
        } else if ((Math.round(breakValue * 100) > 50)
                && (Math.round(breakValue * 100) <= 85)) {
            progressImage.setImageDrawable(getResources().getDrawable(R.drawable.clip_loading_mid));
            clipDrawable = (ClipDrawable) progressImage.getDrawable();
        } else if (Math.round(breakValue * 100) > 85) {
            progressImage.setImageDrawable(getResources().getDrawable(R.drawable.clip_loading_full));
            clipDrawable = (ClipDrawable) progressImage.getDrawable();
        }

        // Saving here makes the next clean count down from the level the widget last showed.
        if (clipDrawable != null) {
            clipDrawable.setLevel(Math.round(breakValue * 100) * 100);
            SharedPreferences sharePrefs = context.getSharedPreferences(
                    "cleanup_widget_pref", Context.MODE_PRIVATE);
            sharePrefs.edit().putLong("RemainMemorySize", remainMemory).commit();
            sharePrefs.edit().putFloat("progress", breakValue).commit();
        }
    }


    public ClearLoadingView(Context context) {
        super(context);
        this.context = context;
        // The context must be the Launcher activity, or this cast fails.
        dragLayer = ((Launcher) context).getDragLayer();
        ViewGroup mRoot = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.clear_loading,
                this, false);
        float pro = SettingsPreferences.getIconScale(context);
        // The top padding shrinks for any scale other than 1.0. At 0.8 it is 80 percent of the
        // layout's value, at 1.2 it is (2 - 1.2) / 2 = 40 percent, and at exactly 1.0 it is left
        // unchanged.
        if (pro < 1.0f) {
            mRoot.setPadding(0, (int) (mRoot.getPaddingTop() * pro), 0, 0);
        } else if (pro > 1.0f) {
            mRoot.setPadding(0, (int) (mRoot.getPaddingTop() * (2.0f - pro) / 2), 0, 0);
        }
        float scale = LauncherApp.getInstance().getDeviceProfile().getIconTextSize();
        titleView = (TextView) mRoot.findViewById(R.id.clear_icon_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale);
        titleView.setTextColor(SettingsPreferences.getIconLabelColor(this.context));

        View view = mRoot.findViewById(R.id.clear_view);
        // The clear view becomes a square whose side is the battery widget dimension times the
        // icon scale.
        float ProgressWidth = getResources().getDimension(R.dimen.battery_widget_out_size) * pro;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = (int) (ProgressWidth);
        layoutParams.height = (int) (ProgressWidth);

        addView(mRoot);
        clearView = mRoot.findViewById(R.id.clear_view);
        progressImage = (ImageView) mRoot.findViewById(R.id.iv_progress);
        // This assumes the layout's progress image holds a ClipDrawable, or the cast fails.
        clipDrawable = (ClipDrawable) progressImage.getDrawable();
        progressText = (ClearProgressTextView) findViewById(R.id.clear_progress);
        planeLogo = (ImageView) findViewById(R.id.plane_logo);
        planeLogo.setVisibility(View.VISIBLE);
        mRoot.setOnClickListener(new ClearLoadingClickListener(this));
    }

    public final boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                // offsetX and offsetY are the touch point relative to the logo, found by
                // subtracting the logo's position in its FrameLayout and that frame's position.
                offsetY = touchDownY - planeLogo.getTop() - ((FrameLayout) planeLogo.getParent()).getTop();
                offsetX = touchDownX - planeLogo.getLeft() - ((FrameLayout) planeLogo.getParent()).getLeft();
                // The raw delta is the gap between the screen and local coordinates of the same
                // touch, which is the widget's offset on screen.
                rawDeltaX = (int) (event.getRawX() - touchDownX);
                rawDeltaY = (int) (event.getRawY() - touchDownY);
                break;
        }
        return super.dispatchTouchEvent(event);
    }


    public final void playFloatAnimation() {
        floatingIcon.setVisibility(View.VISIBLE);
        floatingIcon.setAlpha(1f);
        // The copy moves 400 px up while fading from opaque to clear over 1000 ms, and
        // FloatingIconAnimListener handles the end.
        TranslateAnimation tran = new TranslateAnimation(0, 0, 0, -400);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(tran);
        animationSet.addAnimation(alpha);
        animationSet.setDuration(1000);
        animationSet.setAnimationListener(new FloatingIconAnimListener(this));
        floatingIcon.startAnimation(animationSet);
    }

    public final void hideFloatingIcon() {
        if (floatingIcon != null){
            if (floatingIcon.getParent() != null){
                // The icon is only hidden and stays attached to the drag layer so the next clean
                // can reuse it.
                floatingIcon.setVisibility(View.GONE);
            }
        }
        // Clearing the flag here lets ClearLoadingClickListener start another clean.
        isAnimating = false;
    }


    protected final void startCleanTask() {
        ClearLoadingTask workTask = new ClearLoadingTask(this);
        // Each tap needs a new task, because an AsyncTask instance can execute only once.
        workTask.execute(new Integer[0]);
    }

}
