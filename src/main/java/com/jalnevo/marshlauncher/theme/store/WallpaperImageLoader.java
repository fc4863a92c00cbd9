/*
 * Downloads one online wallpaper off the main thread and puts it into an ImageView. The view is
 * held through a weak reference, so a view that has since been collected is simply skipped.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.jalnevo.marshlauncher.theme.store.config.WpaperConfigService;

import java.lang.ref.WeakReference;

public final class WallpaperImageLoader  extends AsyncTask
{
private WeakReference imageRef;
final OnlineWallpaperAdapter owner;

  @Override
  protected final Object doInBackground(Object... arg0) {
	  // The arguments must arrive as a String[] whose first element is the image URI.
	  String[] arrayOfString = (String[]) arg0;
	  Bitmap localBitmap = WpaperConfigService.downloadWallpaper(owner.context, Uri.parse(arrayOfString[0]));
	  return localBitmap;	
   }
  
  @Override
  protected final void onPostExecute(Object result){
	    Bitmap localBitmap = (Bitmap)result;
		// A target is set only through setTarget; without one, or once the view is gone, the
		// result is dropped.
		if((this.imageRef == null) || (this.imageRef.get() == null))
			return;
		else{
			ImageView localImageView = (ImageView)this.imageRef.get();
			// Whatever doInBackground returned is set, so a null bitmap clears the image.
			localImageView.setImageBitmap(localBitmap);
		}  
  }

  public WallpaperImageLoader(OnlineWallpaperAdapter itemAdapter)
  {
	  owner = itemAdapter;
  }

  public final void setTarget(ImageView imageView)
  {
    if (imageView == null)
      this.imageRef = null;
    else
      this.imageRef = new WeakReference(imageView);
  }
}
