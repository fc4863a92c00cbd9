/*
 * Abstract supplier that subclasses implement to return a Bitmap.
 */
package com.jalnevo.marshlauncher.theme.icon;

import android.graphics.Bitmap;

public abstract class BitmapSource {
	public abstract Bitmap getBitmap();
}
