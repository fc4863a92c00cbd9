/*
 * Fetches an online wallpaper to a local path on a worker thread and shows it in a page's
 * ImageView on the main thread. resolveLocalPath reuses a file already at the path or streams the
 * wallpaper URL into it, returning the path or the sentinel "Error". onPostExecute then reports a
 * network error, or decodes the file subsampled to screen size, puts it in the target view,
 * records the path on the view's WallpaperItem tag, marks it ready and hides the loading
 * indicator. setTarget must be called before execute.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.theme.store.config.DisplayConfig;
import com.jalnevo.marshlauncher.theme.store.data.StoreDataHelper;
import com.jalnevo.marshlauncher.util.StreamCloser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

final class WallpaperImageLoadTask extends AsyncTask {
    private ImageView target;
    final WallpaperViewPagerActivity activity;

    protected final Object doInBackground(Object params[]) {
        String paths[] = (String[])(String[])params;
        return resolveLocalPath(paths);
    }

    protected final void onPostExecute(Object result) {
        String s = (String)result;
        // "Error" shows the network error and leaves the target view untouched.
        if (s.equals("Error")) {
            activity.showNetworkError();
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the image size, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(s, options);
            int i = options.outWidth;
            int j = options.outHeight;
            int k = 1;
            // Subsample only when the image is larger than the screen in either dimension
            if (i > DisplayConfig.width || j > DisplayConfig.height) {
                // Integer division: a 4000x3000 file on a 1080x1920 screen gives max(3, 1) = 3.
                k = Math.max(i / DisplayConfig.width, j / DisplayConfig.height);
            }
            options.inSampleSize = k;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(s, options);
            // A failed decode leaves the view, the item and the loading indicator as they were.
            if (bitmap != null) {
                target.setImageBitmap(bitmap);
                // The target's tag must be a WallpaperItem, as the pager adapter sets it.
                WallpaperItem wallpaperItem = (WallpaperItem)target.getTag();
                wallpaperItem.path = s;
                wallpaperItem.ready = true;
                if (activity.wallpaper.description != null) {
                    ((TextView)activity.findViewById(R.id.description)).setText(activity.wallpaper.description);
                }
                activity.setLoadingVisible(false);
            }
        }
    }

    private WallpaperImageLoadTask(WallpaperViewPagerActivity pagerActivity) {
        super();
        activity = pagerActivity;
    }

    WallpaperImageLoadTask(WallpaperViewPagerActivity pagerActivity, byte marker) {
        this(pagerActivity);
    }

    public final void setTarget(ImageView imageview) {
        target = imageview;
    }

    // Downloads the wallpaper to args[0] unless the file is already there; returns "Error" on failure
    private String resolveLocalPath(String... args) {
        String s;
        if (new File(args[0]).exists()) {
            s = args[0];
        } else {
            InputStream inputstream = null;
            OutputStream outputstream = null;
            HttpURLConnection httpurlconnection = null;
            try {
                Pair pair = StoreDataHelper.openStream(activity, Uri.parse(activity.wallpaper.url));
                inputstream = (InputStream) pair.first;
                httpurlconnection = (HttpURLConnection) pair.second;
                // A null stream jumps to the catch block, so it is handled as a failed download.
                if (inputstream == null) {
                    throw new Exception();
                }
                outputstream = new FileOutputStream(new File(args[0]));
                byte buffer[] = new byte[1024];
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                for (int i = inputstream.read(buffer); i > 0; i = inputstream.read(buffer)) {
                    outputstream.write(buffer, 0, i);
                }

                outputstream.flush();
            } catch (Exception exception) {
                exception.printStackTrace();
                // Deletes the partial file so a later call downloads again instead of the exists
                // check reusing a truncated file.
                new File(args[0]).delete();
                return "Error";
            } finally {
                StreamCloser.close(inputstream);
                StreamCloser.close(outputstream);
                if (httpurlconnection != null) {
                    httpurlconnection.disconnect();
                }
            }
            s = args[0];
        }
        return s;
    }
}
