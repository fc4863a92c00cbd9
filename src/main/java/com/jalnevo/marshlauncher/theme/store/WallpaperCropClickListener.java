/*
 * Opens the wallpaper cropper for the page shown in the pager, passing the wallpaper file as a
 * file URI with request code 1.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

final class WallpaperCropClickListener implements android.view.View.OnClickListener {
    WallpaperItem selected;
    final WallpaperViewPagerActivity activity;

    WallpaperCropClickListener(WallpaperViewPagerActivity pagerActivity) {
        this.activity = pagerActivity;
    }

    public final void onClick(View view) {
        int i = activity.pager.getCurrentItem();
        // Offline pages are built straight from fileNames at the pager's index and are ready at
        // once; online pages use the WallpaperItem stored as the page view's tag.
        if (!activity.isOnline) {
            selected = new WallpaperItem(activity, (byte) 0);
            selected.ready = true;
            selected.path = (String) activity.fileNames.get(i);
        } else {
            selected = (WallpaperItem) activity.pager.getChildAt(i).getTag();
        }
        // Clicks made before an online image is ready do nothing.
        if (selected != null && selected.ready) {
            Intent intent = new Intent(activity, WallpaperCropperActivity.class);
            intent.setData(Uri.fromFile(new File(selected.path)));
            activity.startActivityForResult(intent, 1);
        }
    }

}
