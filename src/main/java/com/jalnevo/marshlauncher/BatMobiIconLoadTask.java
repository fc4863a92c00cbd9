/*
 * Downloads an icon bitmap in the background from the url and path of the first AppPick, then,
 * back on the UI thread, puts it on a folder item's view, but only if that view still shows the
 * same item.
 */
package com.jalnevo.marshlauncher;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.jalnevo.ad.AppPick;
import com.jalnevo.ad.BatMobiAdService;

final class BatMobiIconLoadTask extends AsyncTask<AppPick, Void, Bitmap> {
    final Folder folder;
    BubbleTextView iconView;
    AppInfo2 itemInfo;

    @Override
    protected final Bitmap doInBackground(AppPick... params) {
        // Only the first AppPick is read; calling execute with none throws.
        return BatMobiAdService.downloadIcon(params[0].url, params[0].path);
    }

    @Override
    protected final void onPostExecute(Bitmap result) {
        Bitmap icon = result;

        // The tag comparison drops stale results, because the view may have been bound to a
        // different item while the download ran.
        if (iconView != null && itemInfo != null && itemInfo == iconView.getTag()) {
            itemInfo.setIcon(icon);
            iconView.setCompoundDrawables(null, IconUtils.buildIcon(folder.getContext(), icon, 4), null, null);
        }

        super.onPostExecute(result);
    }

    public BatMobiIconLoadTask(Folder folder, BubbleTextView tv, AppInfo2 fItem) {
        this.folder = folder;
        this.iconView = tv;
        this.itemInfo = fItem;
    }
}
