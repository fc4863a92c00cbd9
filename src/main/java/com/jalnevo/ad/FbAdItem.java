/*
 * App entry for an ad that is also a Picasso Target. When the icon bitmap arrives, it is stored in
 * the inherited iconBitmap field; a failed or pending load leaves the entry unchanged. adRef holds
 * the ad weakly.
 */
package com.jalnevo.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.jalnevo.marshlauncher.AppInfo;

import java.lang.ref.WeakReference;

public class FbAdItem extends AppInfo implements Target {
    public static final String className;
    public WeakReference adRef;
    
    static {
        className = FbAdItem.class.getName();
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
        String name = FbAdItem.className;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    	this.iconBitmap = bitmap;
        String name = FbAdItem.className;
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
