/*
 * Progress callback that, once interpolatedTime passes 0.5, rebinds the view to the AppInfo2 in
 * its tag, setting its title and rebuilding its top drawable from the item's icon. This repeats on
 * every call above 0.5, not only the first.
 */
package com.jalnevo.marshlauncher;

import android.graphics.Bitmap;

final class TagIconInterpolator implements IconLoadCallback {
    final Folder folder;
    private final BubbleTextView iconView;

    TagIconInterpolator(Folder folder, BubbleTextView view) {
        this.folder = folder;
        this.iconView = view;
    }

    @Override
    public final void onLoadProgress(float interpolatedTime) {
        if (interpolatedTime > 0.5F) {
            String message = "GameBoost interpolatedTime" + interpolatedTime;
            AppInfo2 info = (AppInfo2) iconView.getTag();
            iconView.setText(info.title);

            Bitmap icon = null;
            try {
                // If loadIcon throws, icon stays null and is passed on as null.
                icon = info.loadIcon(null);
            } catch (Exception e) { }

            iconView.setCompoundDrawables(null, IconUtils.buildIcon(folder.getContext(), icon, 4), null, null);
        }
    }
}
