/*
 * Loads one pick's icon on an AsyncTask worker and sets it on an image view on the main thread.
 * When no bitmap comes back, it falls back to a bundled drawable. It also attaches the click
 * listener that opens the pick.
 */
package com.jalnevo.lowidget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.jalnevo.ad.AppPick;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.widget.RecyclingBitmapDrawable;
import com.jalnevo.marshlauncher.widget.RecyclingImageView;

import java.lang.ref.WeakReference;

final class BitmapLoadTask extends AsyncTask {

	final AppPicksWidget widget;

	public BitmapLoadTask(AppPicksWidget widget, RecyclingImageView imageView, AppPick pick) {
		this.widget = widget;
		this.item = pick;
		// Held weakly so that a pending load does not keep a removed view alive; onPostExecute
		// does nothing once the view is gone.
		this.imageRef = new WeakReference(imageView);
	}

	AppPick item;

	final WeakReference imageRef;

	@Override
	protected final Object doInBackground(Object... params) {
		if (this.item == null)
			return null;
		else {
			return AppPicksWidget.decodeBitmap(this.item);
		}
	}

	@Override
	protected final void onPostExecute(Object bitmap) {
		Bitmap bmap = (Bitmap) bitmap;
		super.onPostExecute(bmap);
		final RecyclingImageView imageView = (RecyclingImageView) imageRef.get();
		if (imageView != null) {

			// Whenever a pick exists, the listener is set, even if only the fallback icon will
			// show.
			if (bmap != null || item != null)
				imageView.setOnClickListener(new PickClickListener(this));

			if (bmap == null && item != null) {
				int iconId = R.mipmap.ic_launcher_application;
				if (item.iconResName != null) {
					// getIdentifier returns 0 for an unknown name, and in that case the default
					// launcher icon is kept.
					int id = this.widget.getResources().getIdentifier(this.item.iconResName, "drawable", this.widget.context.getPackageName());
					if (id > 0)
						iconId = id;
				} 

				BitmapDrawable big = (BitmapDrawable) this.widget.getResources().getDrawable((int) iconId);
				bmap = big.getBitmap();
			}

			RecyclingBitmapDrawable drawable = new RecyclingBitmapDrawable(this.widget.getResources(), bmap);

			imageView.setImageDrawable(drawable);
		}
	}
}
