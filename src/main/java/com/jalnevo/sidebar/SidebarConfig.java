/*
 * Holds sidebar sizes and drag-handle settings in pixels, derived once per process from display
 * density and shared preferences. The single instance is built from the application context. Its
 * constructor converts dp constants into pixels, then calls loadPreferences, which calls
 * loadHandlePosition. The getters work out handle edges and offsets from the screen height, which
 * is re-read on each call so it follows rotation.
 */
package com.jalnevo.sidebar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.GestureActions;
import com.jalnevo.sidebar.ui.FixedSizeColorDrawable;

public final class SidebarConfig {
    public static SidebarConfig instance;
    public int largeSize;
    /**
     * Replaced by the saved hotseat height; getHandleLeftEdge treats -1 as unset.
     */
    private int savedOffset = -1;
    public int mediumSize;
    public int labelSize;
    private int smallMargin;
    private int defaultMargin;
    private int defaultHandleSize;
    public int thumbnailWidth;
    public int thumbnailHeight;
    private WindowManager windowManager;

    public float density;
    public float scale = 1.0F;
    public int transparentColor;
    public boolean ready;
    public Drawable thumbnail;

    private SidebarConfig(Context context) {
        savedOffset = SettingsPreferences.getHotseatHeight(context);

        density = context.getResources().getDisplayMetrics().density;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);

        transparentColor = context.getResources().getColor(R.color.sidebar_color_transparent);

        // Converts dp values to pixels: at density 2.0 the handle size is 140, the margins 40 and
        // 10, and the large and medium sizes 160 and 80.
        defaultHandleSize = Math.round(70 * density);
        defaultMargin = Math.round(20 * density);
        smallMargin = Math.round(5 * density);
        ready = true;
        largeSize = Math.round(80 * density);
        mediumSize = Math.round(40 * density);

        // Field initializers run before this body, so these start at 100, 60 and 60 and become
        // 200, 120 and 120 at density 2.0; handleLength itself stays 60.
        handleThickness = Math.round(handleThickness * density);
        handleGap = Math.round(handleGap * density);
        handleBase = Math.round(handleLength * density);
        labelSize = Math.round(60 * density);

        // If a dimension is missing, the exception is swallowed and any size not yet read stays 0
        // for the thumbnail drawable.
        try {
            thumbnailWidth = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_width);
            thumbnailHeight = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_height);
        } catch (Exception e) {
        }
        thumbnail = new FixedSizeColorDrawable(thumbnailWidth, thumbnailHeight);

        // initialize preferences
        loadPreferences(context, PreferenceManager.getDefaultSharedPreferences(context));

        screenInset = GestureActions.getStatusBarHeight(context);
    }

    public static SidebarConfig getInstance(Context context) {
        // With a null context before the first call, this returns null. After that the context is
        // ignored and the same instance comes back, even for another context.
        if (instance == null && context != null) {
            instance = new SidebarConfig(context.getApplicationContext());
        }
        return instance;
    }


    public boolean animate = true;
    public int handleSize = 60;
    public int handleLocation = 1;
    public int handleColor;
    public float handleOpacity;
    public int handleWidth;
    public int handleInnerEdge;
    public int handleOuterEdge;
    public boolean autoHideHandle;
    public boolean showRamBar;
    public boolean hidden;

    public int handleThickness = 100;
    public int handleGap = 60;
    public int handleLength = 60;
    public int handleBase = 60;
    public boolean dragHandleEnabled = true;

    public int handleOffset = 0;

    public int handleStartPos;
    public int handleHeight;
    public int screenInset = 0;

    public int edgeMargin = 8;

    /**
     * Runs from the constructor and again from SwitchService.applyPreferences, so it may use only
     * fields the constructor has set before calling it.
     */
    public final void loadPreferences(Context context, SharedPreferences prefs) {
        this.handleLocation = prefs.getInt("drag_handle_location_new", 1);
        this.animate = prefs.getBoolean("animate", true);
        // handleSize is always 60. With edgeMargin 8 at density 2.0, the inner edge is round(68 ×
        // 2) = 136 and the outer edge round(84 × 2) = 168.
        this.handleSize = Integer.valueOf("60").intValue();
        this.showRamBar = prefs.getBoolean("show_rambar", false);
        loadHandlePosition(context, prefs);
        this.handleWidth = prefs.getInt("handle_width", this.defaultMargin);
        this.handleInnerEdge = Math.round((this.handleSize + this.edgeMargin) * this.density);
        this.handleOuterEdge = Math.round((this.handleSize + this.edgeMargin * 3) * this.density);
        this.handleColor = prefs.getInt("drag_handle_color", this.transparentColor);
        // The stored opacity is a percentage: 75 becomes 0.75, and the default of 100 gives 1.0.
        this.handleOpacity = ((float) prefs.getInt("drag_handle_opacity", 100) / 100.0F);
        this.autoHideHandle = prefs.getBoolean("auto_hide_handle", false);
        this.dragHandleEnabled = prefs.getBoolean("drag_handle_enable", false);
        this.hidden = false;


        // These last assignments take effect: handleOffset is always 0, and the handle ends up 20
        // by 70 dp in pixels, e.g. 40 by 140 at density 2.0, whatever the earlier reads stored.
        this.handleOffset = Integer.valueOf("0");
        this.handleWidth = Math.round(20 * this.density);
        this.handleHeight = Math.round(70 * this.density);
    }

    public final int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    private int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Only the exact style "not full screen" subtracts the sliding menu offset dimension; any
     * other value returns the full width.
     */
    public final int getAvailableWidth(Context context) {
        boolean isNotFullscreen = TextUtils.equals(SettingsPreferences.getSideBarStyle(context), "not full screen");
        if (isNotFullscreen) {
            return getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset);
        } else {
            return getScreenWidth();
        }
    }

    public final int getHandleOffsetPx() {
        return getScreenHeight() / 100 * handleStartPos;
    }

    /**
     * Divides before multiplying, so each percent is a whole number of pixels: a 1920 px screen
     * gives 19 per percent, and 50 maps to 950, not 960.
     */
    public final int percentToPx(int percent) {
        return (getScreenHeight() / 100) * percent;
    }

    public final int percentToPxWithOffset(int percent, int offset) {
        return percentToPx(percent) + offset;
    }

    /**
     * Centers the handle on the saved hotseat height: 200 with a 140 px handle gives 130.
     */
    public final int getHandleLeftEdge() {
        if (savedOffset == -1) {
            return 0;
        } else {
            return savedOffset - defaultHandleSize / 2;
        }
    }

    /**
     * Top of a vertically centered handle: 1920 / 2 − 70 = 890 at density 2.0.
     */
    public final int getCenteredTop() {
        return getScreenHeight() / 2 - defaultHandleSize / 2;
    }

    public final int getBottomPosition() {
        return getScreenHeight() - savedOffset - defaultHandleSize / 2;
    }

    public final int getHandleStart() {
        return getHandleOffsetPx() + handleHeight;
    }

    public final int getHandleLeftEnd() {
        return getHandleLeftEdge() + defaultHandleSize;
    }

    public final int getHandleCenterEnd() {
        return getCenteredTop() + defaultHandleSize;
    }

    public final int getHandleBottomEnd() {
        return getBottomPosition() + defaultHandleSize;
    }

    public final void loadHandlePosition(Context context, SharedPreferences settings) {
        boolean land;
        boolean autoTranspose;
        // Default start expressed as a percentage: 890 / 19 = 46 on a 1920 px screen at density
        // 2.0.
        int defaultPosition = getCenteredTop() / (getScreenHeight() / 100);
        int config = context.getResources().getConfiguration().orientation;
        land = config == Configuration.ORIENTATION_LANDSCAPE;

        Resources res = context.getResources();
        autoTranspose = res.getBoolean(R.bool.hotseat_transpose_layout_with_orientation);

        // Both branches read the same start key; only the height key differs, and the landscape
        // key is used only when the resource allows transposing with orientation.
        if (land && autoTranspose) {
            handleStartPos = settings.getInt("handle_pos_start_relative", defaultPosition);
            handleHeight = settings.getInt("handle_height_land", defaultHandleSize);
        } else {
            handleStartPos = settings.getInt("handle_pos_start_relative", defaultPosition);
            handleHeight = settings.getInt("handle_height_port", defaultHandleSize);
        }
    }

}
