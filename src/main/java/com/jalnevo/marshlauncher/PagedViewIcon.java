/*
 * Renders one app entry in the drawer as a text label with its icon drawn above it, plus an
 * optional badge bitmap painted on top. onFinishInflate applies the label size, color, line count
 * and typeface from the shared icon cache and preferences. bindIcon or bindIconSmall then attach
 * the icon, title and AppInfo tag. Pressing dims the view and reports it to the listener, and
 * beginPressHold keeps it dimmed until endPressHold. draw can paint the label twice with different
 * shadow layers before adding the badge.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

/**
 * An icon on a PagedView, specifically for items in the drawer UI.
 */
public class PagedViewIcon extends TextView {
    /**
     * Bottom compound drawable that bindIcon passes in. It stays null until setupGrayLine runs, so
     * setupGrayLine must be called before bindIcon for the line to show.
     */
    private Drawable grayLine = null;
    private IconPressListener iconPressListener;

    // Keeps the pressed alpha while set.
    private boolean pressLocked = false;
    /**
     * Defaults to true; onFinishInflate replaces it with Launcher.sShadowEnabled only when the
     * label text size is nonzero.
     */
    private boolean shadowEnabled = true;

    private Bitmap iconBitmap;
    private int textColor;
    private Bitmap badge;
    /**
     * Badge offsets as fractions of the view's height and width. With the defaults, a 100 x 120
     * view puts the badge's top-left corner at x 41, y 12.
     */
    private float badgeY;
    private float badgeX;
    Resources resources;

    public PagedViewIcon(Context context) {
        this(context, null);
    }
    public PagedViewIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resources = getResources();
        badgeX = 0.41f;
        badgeY = 0.10f;
    }

    /**
     * Sizes the line to 200 dp by 10 dp, converted to pixels with the current display metrics.
     */
    public final void setupGrayLine() {
        grayLine = getResources().getDrawable(R.drawable.gray_line);
        grayLine.setBounds(0, 0, IconUtils.dpToPx(200.0f, getResources().getDisplayMetrics()),
                IconUtils.dpToPx(10.0f, getResources().getDisplayMetrics()));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        AppIconCache cache = LauncherApp.getInstance().getSettings().getIconCache();

        // A zero text size hides labels by making the text transparent rather than removing it, so
        // the icon keeps its place in the layout.
        if (cache.textSize == 0) {
            super.setTextColor(resources.getColor(android.R.color.transparent));
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, cache.textSize);
            setTextColor(SettingsPreferences.getDrawerIconLabelColor(getContext()));
            shadowEnabled = Launcher.sShadowEnabled;
            // The shadow is set during each draw pass, so any shadow the layout brought in is
            // cleared here.
            getPaint().clearShadowLayer();
            invalidate();

            // may two lines
            if (SettingsPreferences.isDrawerLabelTwoLines(getContext()))
            {
                setSingleLine(false);
                setMaxLines(2);
            }

            if (cache.typeface != null) {
                setTypeface(cache.typeface, cache.typefaceStyle);
            }
        }
    }

    @Override
    public void setTextColor(int color) {
        // Records the color before passing it on. The transparent path in onFinishInflate calls
        // super directly and so does not update this field.
        textColor = color;
        super.setTextColor(color);
    }

    /**
     * Sets the icon
     */
    public final void bindIcon(AppInfo info, IconPressListener iconPressListener) {
        iconBitmap = info.iconBitmap;
        this.iconPressListener = iconPressListener;

        // The icon takes the top slot so the label sits under it, and the bottom slot gets
        // grayLine, which may still be null.
        setCompoundDrawables(null, IconUtils.createIcon(getContext(), iconBitmap, 2), null, grayLine);

        updateCompoundPadding();
        setText(info.title);
        setTag(info);
    }

    /**
     * Same binding as bindIcon, but the icon is built with a different createIcon argument and no
     * bottom line is attached.
     */
    public final void bindIconSmall(AppInfo info, IconPressListener iconPressListener) {
        iconBitmap = info.iconBitmap;
        this.iconPressListener = iconPressListener;

        setCompoundDrawables(null, IconUtils.createIcon(getContext(), iconBitmap, 5), null, null);

        updateCompoundPadding();
        setText(info.title);
        setTag(info);
    }

    private void updateCompoundPadding() {
        AppIconCache cache = LauncherApp.getInstance().getSettings().getIconCache();

        // Padding is zeroed only for compact labels or the default text size; otherwise the
        // layout's drawable padding stays as it was.
        if (cache.compactLabels || cache.textSize == cache.defaultTextSize) {
            setCompoundDrawablePadding(0);
        }
    }

    public final void beginPressHold() {
        // While this is set, a release does not restore full alpha in drawableStateChanged, so the
        // icon stays at 0.4.
        pressLocked = true;
    }

    public final void endPressHold() {
        pressLocked = false;
        // Clearing the flag alone does not trigger a new drawableStateChanged, so the follow-up
        // work is posted as a PressResetRunnable on the view's queue.
        post(new PressResetRunnable(this));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (isPressed()) {
            // Dim the icon while pressed and notify the listener.
            setAlpha(0.4f);
            // The listener is told on every pressed state change, not just the first one.
            if (iconPressListener != null) {
                iconPressListener.setActiveIcon(this);
            }
        } else if (!pressLocked) {
            setAlpha(1f);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Without shadows the label is drawn in one plain pass and the badge goes on top.
        if (!shadowEnabled) {
            super.draw(canvas);
            drawBadge(canvas);
            return;
        }

        if (getCurrentTextColor() == getResources().getColor(android.R.color.transparent)) {
            // Clears any shadow layer left by an earlier draw so this single pass has none.
            getPaint().clearShadowLayer();
            super.draw(canvas);
            drawBadge(canvas);
            return;
        }

        // Draw once with a wide shadow, then again below the top padding with a tight one.
        getPaint().setShadowLayer(4.0f, 0.0f, 2.0f, 0xDD000000);
        super.draw(canvas);
        // The save/restore pair limits the clip to the second pass, so the badge drawn afterwards
        // is not clipped.
        canvas.save(Canvas.CLIP_SAVE_FLAG);
       // The clip starts below the extended top padding, which includes the top icon, so the tight
       // second shadow falls only on the label area. Scroll offsets are added because the canvas
       // is in scrolled coordinates.
       canvas.clipRect(getScrollX(), getScrollY() + getExtendedPaddingTop(),
               getScrollX() + getWidth(),
               getScrollY() + getHeight(),
               Region.Op.INTERSECT);
        getPaint().setShadowLayer(1.75f, 0.0f, 0.0f, 0xCC000000);
        super.draw(canvas);
        canvas.restore();

        drawBadge(canvas);
    }

    public final void setBadge(Bitmap b) {
        badge = b;
    }

    public final void setBadgeLarge(Bitmap b) {
        // Moves the badge higher. badgeY is never reset, so later setBadge calls on this view keep
        // the raised position.
        badgeY = 0.03f;
        badge = b;
    }

    private void drawBadge(Canvas canvas) {
         if (badge == null) {
             return;
         }
         canvas.save(Canvas.CLIP_SAVE_FLAG);

        // The badge is drawn at its natural size with no paint, at the fractional offsets measured
        // from the scrolled origin.
        canvas.drawBitmap(badge, getScrollX() + getWidth() * badgeX,
                getScrollY() + getHeight() * badgeY, null);

        canvas.restore();
    }
}
