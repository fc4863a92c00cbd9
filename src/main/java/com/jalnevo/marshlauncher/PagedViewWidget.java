/*
 * Shows one entry in the widget picker: a preview image, a name and a size line, bound to an app
 * widget, a shortcut activity or a placed widget item. Each bind method records the item and the
 * shared preview cache; the preview image is supplied later through applyPreview. On detach, the
 * preview bitmap can be handed back to the cache keyed by the item, and the image view is cleared.
 * Touch handling posts a delayed long-press runnable on down and cancels it on up or cancel. A
 * static active-widget reference blocks new long presses while one widget is active.
 */
package com.jalnevo.marshlauncher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An interface to a widget image which allows the image to be garbage collected and reloaded later
 * if necessary.  This either represents an AppWidget or an installed application shortcut.
 */
public class PagedViewWidget extends LinearLayout {
    // Whether the preview is released when the view is detached.
    private static boolean previewCacheEnabled = true;
    // Whether a released preview bitmap is handed back to the preview cache.
    private static boolean bitmapCacheEnabled = true;

    private String dimsFormat;
    /**
     * The bound object. onDetachedFromWindow uses it as the key when it returns the bitmap to the
     * preview cache.
     */
    private Object item;

    WidgetLongPressRunnable longPressRunnable = null;
    WidgetLongPressListener listener = null;
    /**
     * cancelPendingLongPress notifies the listener only while this is true, and then clears it.
     */
    boolean longPressPending = false;
    boolean isAppWidget;

    /**
     * While this is non-null, ACTION_DOWN on any picker entry posts no long-press runnable;
     * clearActive resets it.
     */
    static PagedViewWidget sActiveWidget = null;
    private WidgetPreviewCache previewCache;
    /**
     * Holds the preview's padding from the layout. applyPreview overwrites the image's own
     * padding, so the original values are kept here for later bindings.
     */
    private final Rect previewPadding = new Rect();

    private TextView nameView;
    private TextView dimsView;

    public PagedViewWidget(Context context) {
        this(context, null);
    }

    public PagedViewWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The format takes two integers, a width and a height, which every bind method fills in.
        dimsFormat = context.getResources().getString(R.string.widget_dims_format);
        // Keeps the layout's own drawing pass active, and lets children draw into the padding
        // area.
        setWillNotDraw(false);
        setClipToPadding(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ImageView image = (ImageView) findViewById(R.id.widget_preview);
        previewPadding.left = image.getPaddingLeft();
        previewPadding.top = image.getPaddingTop();
        previewPadding.right = image.getPaddingRight();
        previewPadding.bottom = image.getPaddingBottom();

        AppIconCache cache = LauncherApp.getInstance().getSettings().getIconCache();

        nameView = (TextView) findViewById(R.id.widget_name);
        if (nameView != null) {
            // The size is applied even when it is zero; the zero case then removes the view from
            // layout with GONE.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, cache.textSize);

            if (cache.textSize == 0) {
                nameView.setVisibility(View.GONE);
            } else {
                nameView.setVisibility(View.VISIBLE);
            }

            if (cache.typeface != null) {
                nameView.setTypeface(cache.typeface, cache.typefaceStyle);
            }
        }

        dimsView = (TextView) findViewById(R.id.widget_dims);
        if (dimsView != null) {
            dimsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, cache.textSize);

            if (cache.textSize == 0) {
                dimsView.setVisibility(View.GONE);
            } else {
                dimsView.setVisibility(View.VISIBLE);
            }

            if (cache.typeface != null) {
                dimsView.setTypeface(cache.typeface, cache.typefaceStyle);
            }
        }
    }

    public static void setPreviewCacheEnabled(boolean enable) {
        previewCacheEnabled = enable;
    }
    public static void setBitmapCacheEnabled(boolean enable) {
        bitmapCacheEnabled = enable;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (previewCacheEnabled) {
            ImageView image = (ImageView) findViewById(R.id.widget_preview);
            if (image != null) {
                // The preview drawable must be a FastBitmapDrawable or null, because the cast here
                // is unchecked.
                FastBitmapDrawable drawable = (FastBitmapDrawable) image.getDrawable();
                // The bitmap goes back to the cache only when bitmap caching is on and an item has
                // been bound.
                if (bitmapCacheEnabled && item != null && drawable != null && drawable.getBitmap() != null) {
                    previewCache.put(item, drawable.getBitmap());
                }
                // The image is cleared whenever preview caching is on, even when the bitmap was
                // not cached.
                image.setImageDrawable(null);
            }
        }
    }

    public final void bindAppWidget(AppWidgetProviderInfo info, int[] maxSize, WidgetPreviewCache previewCache) {
        AppIconCache cache = LauncherApp.getInstance().getSettings().getIconCache();

        isAppWidget = true;
        item = info;

        findViewById(R.id.widget_preview);
        TextView name = (TextView) findViewById(R.id.widget_name);
        name.setText(info.label);

        TextView dims = (TextView) findViewById(R.id.widget_dims);
        if (dims != null) {
            // Both dimensions are capped by the cache limits after truncating them to int. For
            // example, maxSize {4, 3} with limits 2.0 and 5.0 shows 2 and 3.
            int width = Math.min(maxSize[0], (int) cache.maxPreviewWidth);
            int height = Math.min(maxSize[1], (int) cache.maxPreviewHeight);
            dims.setText(String.format(dimsFormat, width, height));
        }

        this.previewCache = previewCache;
    }

    public final void bindResolveInfo(PackageManager manager, ResolveInfo info, WidgetPreviewCache previewCache) {
        isAppWidget = false;
        item = info;

        CharSequence label = info.loadLabel(manager);
        TextView name = (TextView) findViewById(R.id.widget_name);
        name.setText(label);

        TextView dims = (TextView) findViewById(R.id.widget_dims);
        if (dims != null) {
            // Shortcut entries always report a size of 1 by 1.
            dims.setText(String.format(dimsFormat, 1, 1));
        }

        this.previewCache = previewCache;
    }

    public final void bindWidgetItem(LauncherAppWidgetInfo info, WidgetPreviewCache previewCache) {
        isAppWidget = true;
        item = info;

        TextView name = (TextView) findViewById(R.id.widget_name);
        name.setText(WidgetLabels.getLabel(info));

        TextView dims = (TextView) findViewById(R.id.widget_dims);
        if (dims != null) {
            dims.setText(String.format(dimsFormat, info.spanX, info.spanY));

            // A negative dimsHidden hides the size line; any other value leaves its visibility as
            // onFinishInflate set it.
            if (info.dimsHidden < 0) {
                dims.setVisibility(View.GONE);
            }
        }

        this.previewCache = previewCache;
    }

    /**
     * Returns the image's measured size minus the saved padding: left and right padding come off
     * the width, and only the top padding comes off the height. For example, a 200 x 150 image
     * with 10 px padding gives {180, 140}. The result is zero or negative before layout.
     */
    public final int[] getPreviewSize() {
        ImageView image = (ImageView) findViewById(R.id.widget_preview);
        return new int[] {
            image.getWidth() - previewPadding.left - previewPadding.right,
            image.getHeight() - previewPadding.top,
        };
    }

    final void applyPreview(FastBitmapDrawable preview, boolean isAnimated) {
    	Log.e("Test", "applyPreview221");

        PagedViewWidgetImageView image = (PagedViewWidgetImageView) findViewById(R.id.widget_preview);

        // The panel background is changed only for animated previews, and the dark theme picks the
        // black panel.
        if (isAnimated) {
            // Panel background depends on the theme
            if ( Launcher.sDarkTheme ) {
            	image.setBackgroundResource(R.drawable.drawer_panel_black);
            } else {
            	image.setBackgroundResource(R.drawable.screenpanel_for_widget);
            }
        }
        // A null preview leaves the image untouched, apart from the background set above.
        if (preview != null) {
            // updating is cleared while the drawable and padding change, and set again once they
            // are done.
            image.updating = false;
            image.setImageDrawable(preview);
            if (isAppWidget) {
                int[] size = getPreviewSize();
                int mWidgetWidth = preview.getIntrinsicWidth();
                int paddingTop = previewPadding.top;
                // Centers the preview horizontally by putting half the spare width into the left
                // padding. With an inner width of 180, a preview 100 px wide and a left padding of
                // 10, the left padding becomes 40 + 10 = 50.
                int paddingLeft = (size[0] - mWidgetWidth) / 2 + previewPadding.left;
                int paddingBottom = previewPadding.bottom;
                int paddingRight = previewPadding.right;
                image.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }

            image.setAlpha(1f);
            image.updating = true;
        }
    }

    final void setListener(WidgetLongPressListener listener) {
        this.listener = listener;
    }

    private void cancelPendingLongPress() {
        if (longPressRunnable != null) {
            // The runnable is reused across gestures, so only its queued run is removed here.
            removeCallbacks(longPressRunnable);
        }
        if (longPressPending) {
            if (listener != null) {
                listener.cancelPendingWidget();
            }
            longPressPending = false;
        }
    }

    static void clearActive() {
        sActiveWidget = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super is called for its side effects but its result is ignored. The method always
        // returns true, so this view keeps receiving the rest of the gesture.
        super.onTouchEvent(ev);

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (sActiveWidget == null) {
                if (longPressRunnable == null) {
                    longPressRunnable = new WidgetLongPressRunnable(this);
                }
                // The long press fires 120 ms after the down event unless up or cancel removes it
                // first. The runnable is created once and then reused.
                postDelayed(longPressRunnable, 120);
            }
        break;
        case MotionEvent.ACTION_MOVE:
        break;
        case MotionEvent.ACTION_UP:
            cancelPendingLongPress();
        break;
        case MotionEvent.ACTION_CANCEL:
            cancelPendingLongPress();
        break;
        }
        return true;
    }

}
