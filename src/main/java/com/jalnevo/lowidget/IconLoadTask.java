/*
 * Downloads one pick icon off the UI thread and shows the resulting bitmap in an ImageView;
 * setIconView must be called before execute, or onPostExecute has no target and drops the bitmap.
 */
package com.jalnevo.lowidget;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalnevo.marshlauncher.theme.store.config.AppPicksConfigService;

public final class IconLoadTask extends AsyncTask {
	private ImageView iconView;
	final PicksAdapter adapter;

	@Override
	protected final Object doInBackground(Object... para) {
		// Expects three strings, in the order PicksAdapter passes them: icon URL, package name,
		// and an icon-changed flag that counts only when it equals "true".
		String urls[] = (String[]) para;
		return AppPicksConfigService.downloadPickIcon(urls[0], urls[1],
				TextUtils.equals(urls[2], "true"));
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		if (iconView != null) {
			iconView.setImageBitmap(bitmap);
		}
	}

	public IconLoadTask(PicksAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public final void setIconView(ImageView imgView) {
		iconView = imgView;
	}
}
