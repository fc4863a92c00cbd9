/*
 * Background task that downloads a theme preview from a URL and a package name. Back on the UI
 * thread, it sets the result as the background of the image view it was given.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.jalnevo.marshlauncher.theme.store.config.ThemeConfigService;

public final class ThemePreviewLoadTask extends AsyncTask {
    final ThemeListAdapter adapter;
    private ImageView imageView;

    protected final Object doInBackground(Object... objArr) {
        String[] strArr = (String[]) objArr;
        // Expects two strings: the preview URL first, then the package name.
        return ThemeConfigService.downloadThemePreview(strArr[0], strArr[1]);
    }

    protected final void onPostExecute(Object obj) {
        if (this.imageView != null) {
            this.imageView.setBackgroundDrawable(new BitmapDrawable((Bitmap) obj));
        }
    }

    public ThemePreviewLoadTask(ThemeListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
