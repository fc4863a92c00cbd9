package com.jalnevo.marshlauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An icon on the desktop, the dock or in a folder: the icon as the top compound drawable with
 * its label below. The label can be hidden (it is then drawn transparent, so the icon keeps its
 * place) and can carry a shadow. While the icon is being edited, a badge is drawn at its top
 * right corner.
 */
public class BubbleTextView extends TextView {
    private static final float SHADOW_RADIUS = 2.0f;
    private static final float SHADOW_Y_OFFSET = 1.0f;
    private static final int SHADOW_COLOR = 0x99000000;

    private int defaultTextColor;
    private boolean textVisible = true;
    private boolean shadowEnabled;
    private boolean editing;
    private Drawable editBadge;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The style's color is kept so that showing a hidden label can restore it.
        defaultTextColor = getCurrentTextColor();
    }

    /** Shows a desktop shortcut: its icon, its title, and the item as tag. */
    public void applyFromAppInfo(AppInfo2 info, IconCache iconCache) {
        setIcon(info.getIcon(iconCache));
        setText(info.title);
        setTag(info);
    }

    /** An app of the drawer (its pages, its all-apps list): one line of label below the icon. */
    public static BubbleTextView createDrawerIcon(Context context, AppInfo info, String source) {
        BubbleTextView icon = new BubbleTextView(context);
        icon.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        icon.setSingleLine(true);
        icon.setEllipsize(android.text.TextUtils.TruncateAt.END);
        icon.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 12);
        icon.setDefaultTextColor(com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences.getDrawerIconLabelColor(context));
        // Drawer icons take their label color from the settings, not from the style.
        icon.applyFromAppInfo(info, source);
        return icon;
    }

    /** Shows an all-apps entry (used for the previews of the icon settings). */
    public void applyFromAppInfo(AppInfo info, String source) {
        // Only info's bitmap and title are used.
        setIcon(info.iconBitmap);
        setText(info.title);
        setTag(info);
    }

    public void updateIconAndTitle(Bitmap icon, String title) {
        // A null icon keeps the current one; the title is always replaced.
        if (icon != null) {
            setIcon(icon);
        }
        setText(title);
    }

    public void setIconAndTitle(Bitmap icon, String title) {
        updateIconAndTitle(icon, title);
    }

    private void setIcon(Bitmap icon) {
        setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(icon), null, null);
    }

    // ---- label ----

    public void setDefaultTextColor(int color) {
        defaultTextColor = color;
        // While the label is hidden the color is only stored, and it is applied when the label
        // shows again.
        if (textVisible) {
            setTextColor(color);
        }
    }

    public void setTextVisible(boolean visible) {
        // Ignoring an unchanged state keeps a hidden label's stored color from being overwritten
        // by transparent.
        if (textVisible == visible) {
            return;
        }
        textVisible = visible;
        // Transparent text keeps its space, so the icon stays where it was.
        setTextColor(visible ? defaultTextColor : Color.TRANSPARENT);
        // A hidden label must lose its shadow too, or the shadow of the transparent text would
        // still show.
        applyShadow();
    }

    public void setLabelVisible(boolean visible) {
        setTextVisible(visible);
    }

    public void setShadowEnabled(boolean enabled) {
        shadowEnabled = enabled;
        applyShadow();
    }

    private void applyShadow() {
        if (shadowEnabled && textVisible) {
            setShadowLayer(SHADOW_RADIUS, 0f, SHADOW_Y_OFFSET, SHADOW_COLOR);
        } else {
            // A zero radius removes the shadow layer.
            setShadowLayer(0f, 0f, 0f, 0);
        }
    }

    // ---- editing ----

    public boolean isEditing() {
        return editing;
    }

    /** Enters or leaves the editing state; badge (may be null) marks the icon meanwhile. */
    public void setEditing(boolean editing, Drawable badge) {
        this.editing = editing;
        // The badge is kept only while editing; leaving the editing state drops it.
        editBadge = editing ? badge : null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (editing && editBadge != null) {
            int w = editBadge.getIntrinsicWidth();
            int h = editBadge.getIntrinsicHeight();
            // The badge sits inside the right and top padding. Scroll is added because the canvas
            // is in scrolled coordinates. For example, width 100, right padding 8 and a badge 24
            // wide give left 68.
            int left = getScrollX() + getWidth() - getPaddingRight() - w;
            int top = getScrollY() + getPaddingTop();
            editBadge.setBounds(left, top, left + w, top + h);
            editBadge.draw(canvas);
        }
    }
}
