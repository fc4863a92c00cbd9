package com.jalnevo.marshlauncher.theme.store;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.widget.RadioGroup;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.theme.store.data.StoreDataHelper;
import com.jalnevo.marshlauncher.util.BitmapUtils;
import com.jalnevo.marshlauncher.util.StreamCloser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Crops the picture of the intent's data to a still (one screen) or scrolling (two screens)
 * wallpaper and sets it (WallpaperCropApplyRunnable); the result's order "finish" closes the
 * screens that led here.
 */
public class WallpaperCropperActivity extends Activity {
    CropImageView cropper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_wallpaper_cropper_activity);
        cropper = (CropImageView) findViewById(R.id.CropImageView);
        // pair.first is the picture's stream and pair.second its HTTP connection, if any; both are
        // released whether or not decoding throws.
        Pair pair = StoreDataHelper.openStream(this, getIntent().getData());
        try {
            cropper.setImageBitmap(BitmapFactory.decodeStream((InputStream) pair.first));
        } finally {
            StreamCloser.close((InputStream) pair.first);
            if (pair.second != null) {
                ((HttpURLConnection) pair.second).disconnect();
            }
        }
        RadioGroup types = (RadioGroup) findViewById(R.id.croppertype);
        types.setOnCheckedChangeListener(new WallpaperCropTypeListener(this));
        // The listener is set first so that this check reaches it, which shapes the cropper for a
        // scrolling (two-screen) wallpaper from the start.
        types.check(R.id.scroll_type);
        findViewById(R.id.wallpaperset).setOnClickListener(new WallpaperCropApplyClickListener(this));
    }

    /**
     * Adds the picture file at uri to my wallpapers (the local tab): a copy in the store's folder
     * and its thumbnail. One of the same name that is there already stays unless replace. True
     * when it is there.
     */
    static boolean importWallpaper(Context context, Uri uri, boolean replace) {
        File source = new File(uri.getPath());
        // Only the last extension is stripped: "a.b.jpg" becomes "a.b", and a name without a dot
        // stays as it is.
        String name = source.getName().replaceFirst("\\.[^.]*$", "");
        StoreDataHelper.init();
        // Always named .jpg, whatever the source's format, since the bytes are copied as they are;
        // cacheDir ends in "/", so plain concatenation gives a path.
        File picture = new File(StoreDataHelper.cacheDir + "Cache/" + name + ".jpg");
        File thumbnail = new File(StoreDataHelper.cacheDir + "Thumb/" + name + ".png");
        // Both files must exist to skip; a picture without its thumbnail is imported again.
        if (!replace && picture.exists() && thumbnail.exists()) {
            return true;
        }
        OutputStream out = null;
        try {
            // Importing the cached picture itself skips the copy, since opening it for writing
            // would empty it before it is read.
            if (!source.getCanonicalFile().equals(picture.getCanonicalFile())) {
                StoreDataHelper.downloadWallpaper(context, uri.toString(), picture.getPath());
            }
            // A failed download leaves no picture, so this is null and the import fails.
            Bitmap small = BitmapUtils.decodeSampledFile(picture.getPath(), 360, 288);
            if (small == null) {
                return false;
            }
            out = new FileOutputStream(thumbnail);
            return small.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            StreamCloser.close(out);
        }
    }
}
