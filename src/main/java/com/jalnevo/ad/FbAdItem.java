package com.jalnevo.ad;

import android.graphics.Bitmap;

import com.a.a.bh;
import com.jalnevo.marshlauncher.AppInfo;

import java.lang.ref.WeakReference;

/**
 * Launcher item for a Facebook ad; it receives its icon bitmap as an image target.
 */
public class FbAdItem extends AppInfo implements bh {
    public static final String className;
    /**
     * Held weakly, so the ad may be collected while the item is still in use.
     */
    public WeakReference adRef;
    
    static {
        className = FbAdItem.class.getName();
    }

    @Override
    public final void a() {
        String name = FbAdItem.className;
    }

    @Override
    public final void a(Bitmap bitmap) {
    	this.iconBitmap = bitmap;
        String name = FbAdItem.className;
    }
}
