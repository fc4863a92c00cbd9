/*
 * Widget provider metadata that comes from one of two sources: an in-app WidgetProvider, whose
 * fields are copied and which is flagged isCustom, or a framework AppWidgetProviderInfo, cloned
 * through a Parcel with isCustom left false. resolveLabel and resolveIcon branch on isCustom,
 * using LabelUtils and IconLoader for custom providers and the framework loaders otherwise. The
 * span getters ask the Launcher for sizes on first use and cache them in the four span fields.
 */
package com.jalnevo.marshlauncher;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;

public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {
    
    public boolean isCustom = false;

    public LauncherAppWidgetProviderInfo(Context context, WidgetProvider widget) {
        this.isCustom = true;
        // The component pairs the context's package with the WidgetProvider subclass's name.
        this.provider = new ComponentName(context, widget.getClass().getName());
        this.icon = widget.getIcon();
        this.label = widget.getLabel();
        this.previewImage = widget.getPreviewImage();
        this.initialLayout = widget.getInitialLayout();
        this.resizeMode = widget.getResizeMode();
    }

    private LauncherAppWidgetProviderInfo(Parcel in) {
        super(in);
    }

    /**
     * Clones the given provider info by writing it to a parcel and reading it back.
     */
    public static LauncherAppWidgetProviderInfo fromProviderInfo(
            AppWidgetProviderInfo info) {
        Parcel p = Parcel.obtain();
        info.writeToParcel(p, 0);
        // Rewinding is required so the constructor reads the data from its start; the parcel is
        // recycled only after the clone has read it.
        p.setDataPosition(0);
        LauncherAppWidgetProviderInfo clone = new LauncherAppWidgetProviderInfo(p);
        p.recycle();
        return clone;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final String resolveLabel(PackageManager pm) {
        return isCustom ? LabelUtils.formatLabel(label) : super.loadLabel(pm);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final Drawable resolveIcon(Context context, IconLoader iconLoader) {
        // Custom icons are looked up by package name and the icon resource id. Framework icons are
        // loaded at the icon cache's iconSize, truncated to an int.
        return isCustom ? iconLoader.getIcon(provider.getPackageName(), icon)
                : super.loadIcon(context,
                        (int) LauncherApp.getInstance().getSettings().getIconCache().iconSize);
    }

    public final int getMinSpanX(Launcher launcher) {
        ensureSpans(launcher);
        return minSpanX;
    }

    public final int getMinSpanY(Launcher launcher) {
        ensureSpans(launcher);
        return minSpanY;
    }

    public final int getSpanX(Launcher launcher) {
        ensureSpans(launcher);
        return spanX;
    }

    public final int getSpanY(Launcher launcher) {
        ensureSpans(launcher);
        return spanY;
    }

    /**
     * If any one of the four fields is negative, all four are overwritten, taking index 0 as x and
     * index 1 as y. For example, spanX already 2 but minSpanY still -1 refreshes every field.
     */
    private void ensureSpans(Launcher launcher) {
        // Spans are computed lazily by the launcher on first use
        if (minSpanX < 0 || minSpanY < 0 || spanX < 0 || spanY < 0) {
            int[] spanXY = launcher.getSpans(this);
            int[] minSpanXY = launcher.getMinSpans(this);
            minSpanX = minSpanXY[0];
            minSpanY = minSpanXY[1];
            spanX = spanXY[0];
            spanY = spanXY[1];
        }
    }
    
    /**
     * -1 means not yet computed. These initializers run after the superclass constructor in both
     * constructors, so a parcel clone also starts uncomputed.
     */
    private int minSpanX = -1;
    private int minSpanY = -1;
    private int spanX = -1;
    private int spanY = -1;
}
