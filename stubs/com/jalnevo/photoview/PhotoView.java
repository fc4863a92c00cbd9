/*
 * Stand-in for the PhotoView library's view (a zoomable ImageView; no registry serves this
 * package): a plain ImageView that shows its picture without zoom.
 */
package com.jalnevo.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }
}
