/*
 * Refreshes desktop items that stand for a Facebook ad slot. For each direct child of the
 * container whose tag is an AppInfo2 accepted by Launcher.isFbAdItem, it fetches the current
 * desktop ad from FacebookAdManager. When that ad has an icon bitmap, it copies the ad's title and
 * a normalized icon into the item and hands the view to the ad object. For BubbleTextView children
 * it also redraws the view and writes the title and icon back to the Favorites table.
 */
package com.jalnevo.marshlauncher;

import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;

import com.jalnevo.ad.FacebookAdManager;
import com.jalnevo.ad.FbAdItem;

final class FbIconUpdateTask implements Runnable {

    final Launcher launcher;
    private final ViewGroup container;

    FbIconUpdateTask(Launcher launcher, ViewGroup container) {
        this.launcher = launcher;
        this.container = container;
    }

    @Override
    public final void run() {
        final int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = container.getChildAt(i);
            Object tag = v.getTag();
            if ((tag instanceof AppInfo2)) {
                AppInfo2 appInfo = (AppInfo2) tag;
                if (Launcher.isFbAdItem(appInfo)) {
                    // The ad is fetched again for each matching child, not once per run.
                    FbAdItem adItem = FacebookAdManager.getDesktopAd(launcher.getApplicationContext());

                    String message = "更新Fb Icon" + adItem;

                    // A missing ad or icon skips only this child; the loop goes on with the next
                    // one.
                    if ((adItem == null) || (adItem.iconBitmap == null)) continue;
                    appInfo.title = adItem.title;
                    // The normalized bitmap replaces the ad item's own bitmap before the launcher
                    // icon is built from it.
                    adItem.iconBitmap = IconUtils.normalizeIcon(adItem.iconBitmap, launcher.getApplicationContext());
                    appInfo.setIcon(IconUtils.createIcon(launcher.getApplicationContext(), adItem.iconBitmap));

                    // adRef can yield null, in which case the view is not passed to the ad.
                    com.facebook.ads.q ad = (com.facebook.ads.q) adItem.adRef.get();
                    if (ad != null) {
                        ad.a(v);
                    }

                    // Only BubbleTextView children are redrawn and saved; for any other view the
                    // new title and icon stay in the AppInfo2 in memory.
                    if (v instanceof BubbleTextView) {
                        ((BubbleTextView) v).applyFromAppInfo(appInfo, launcher.iconCache);

                        ContentValues contentValues = new ContentValues();
                        // The title is cast to String, so it must hold a String here.
                        String displayName = (String) appInfo.title;
                        contentValues.put("title", displayName);
                        contentValues.put("iconType", 1);
                        contentValues.put("icon", AppEntry2.flattenBitmap(appInfo.getIcon(launcher.iconCache)));

                        // Updates the single Favorites row whose _id matches the item's id,
                        // through noNotifyUri, with the id passed as a string argument.
                        launcher.getContentResolver().update(Favorites.noNotifyUri, contentValues,
                                "_id = ?", new String[]{new StringBuilder(String.valueOf(appInfo.id)).toString()});
                    }
                }
            }
        }
    }
}
