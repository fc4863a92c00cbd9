/*
 * Redraws selected icons in a container with IconUtils decoration. Each direct child is checked in
 * turn. A child qualifies when its tag is an AppInfo2 and its component is accepted by
 * Launcher.isThemeApp for filter "THEME" or by Launcher.isPicksApp for filter "APPS". A qualifying
 * child gets its cached icon scaled, decorated with or without a border, and set as its top
 * drawable. Any other filterType changes nothing.
 */
package com.jalnevo.marshlauncher;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.BitmapUtils;

final class IconRefreshTask implements Runnable {

    final Launcher launcher;

    private final ViewGroup container;
    private final String filterType;
    private final boolean withBorder;

    IconRefreshTask(Launcher launcher, ViewGroup container, String filterType, boolean withBorder) {
        this.launcher = launcher;
        this.container = container;
        this.filterType = filterType;
        this.withBorder = withBorder;
    }

    @Override
    public final void run() {
        final int size = container.getChildCount();

        for (int i = 0; i < size; i++) {
            View view = container.getChildAt(i);
            Object tag = view.getTag();

            if ((tag instanceof AppInfo2)) {
                AppInfo2 app = (AppInfo2) tag;
                boolean isChange = false;

                // Each AppInfo2 tag reaching here needs a non-null intent, since its component is
                // read.
                if (TextUtils.equals(filterType, "THEME"))
                    isChange = Launcher.isThemeApp(app.intent.getComponent());
                else if (TextUtils.equals(filterType, "APPS"))
                    isChange = Launcher.isPicksApp(app.intent.getComponent());

                if (isChange) {
                    float scale = 1.0F;
                    // A matched view is assumed to be a BubbleTextView; the cast throws otherwise.
                    BubbleTextView bubbleView = (BubbleTextView) view;
                    // Desktop icons use the configured icon scale
                    if (app.container == -100L) {
                        scale = SettingsPreferences.getIconScale(launcher);
                    }
                    Bitmap appBitmap = app.getIcon(launcher.iconCache);
                    Bitmap scaledBitmap = BitmapUtils.scaleBitmap(appBitmap, scale);
                    // Desktop icons are scaled into the bitmap and again through realScale; for
                    // example, an icon scale of 0.9 and a setting of 1.2 give 1.08. Icons
                    // elsewhere keep a scale of 1.0 and use the setting alone.
                    float realScale = scale * SettingsPreferences.getIconScaleSetting(launcher);
                    Bitmap bitmap = IconUtils.decorateIcon(launcher, scaledBitmap, withBorder, realScale);

                    // The decorated bitmap goes only to the view here; the AppInfo2 is not
                    // updated.
                    bubbleView.setCompoundDrawablesWithIntrinsicBounds(null,
                            new FastBitmapDrawable(bitmap), null, null);
                }
            }
        }
    }
}
