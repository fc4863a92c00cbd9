/*
 * Downloads a pick's icon on a background thread and shows it in an ImageView. doInBackground
 * hands its three string parameters to AppPicksConfigService.downloadPickIcon, and onPostExecute,
 * on the main thread, puts the returned bitmap into the view given through setImageView; if no
 * view has been set by then, the bitmap is dropped.
 */
package com.jalnevo.lowidget;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalnevo.marshlauncher.theme.store.config.AppPicksConfigService;

public final class AppPicksImageTask extends AsyncTask {
    
    final PicksFirstView picksView;
    
    private ImageView    imageView;
    
    @Override
    protected final Object doInBackground(final Object... params) {
        // The cast needs the varargs array itself to be a String[] with at least three entries:
        // URL, icon directory and a flag string.
        final String[] paramStrings     = (String[]) params;
        final String url                = paramStrings[0];
        final String iconDir            = paramStrings[1];
        // Only the exact string "true" turns the flag on; null or any other value gives false.
        final boolean downloadAppPicksSing = TextUtils.equals(paramStrings[2], "true");
        
        return AppPicksConfigService.downloadPickIcon(url, iconDir, downloadAppPicksSing);
    }
    
    public AppPicksImageTask(PicksFirstView view) {
        super();
        this.picksView = view;
    }
    
    @Override
    protected final void onPostExecute(final Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
    
    public final void setImageView(final ImageView imageView) {
        this.imageView = imageView;
    }
}
