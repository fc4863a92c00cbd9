/*
 * Click handler for icon views in ChangeIconSelectActivity. It takes the clicked view's bitmap,
 * encodes it as PNG and returns the bytes to the caller under "package_icon" with RESULT_OK, then
 * always finishes the activity.
 */
package com.jalnevo.marshlauncher.desktop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

final class ChangeIconClickListener implements View.OnClickListener {

	final ChangeIconSelectActivity activity;
	
	ChangeIconClickListener(ChangeIconSelectActivity ome){
		this.activity = ome;
	}

	@Override
	public final void onClick(View view) {
		// Runs outside the try, so a view that is not an ImageView holding a BitmapDrawable throws
		// here and the activity stays open.
		Bitmap icon = ((BitmapDrawable)((ImageView)view).getDrawable()).getBitmap();
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			icon.compress(Bitmap.CompressFormat.PNG, 100, out);
			byte[] icRaw = out.toByteArray();
			Intent intent = new Intent();
			intent.putExtra("package_icon", icRaw);
			// return the chosen icon to the calling activity
			activity.setResult(Activity.RESULT_OK, intent);
		} catch (Exception e) {
			
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {}
			}
			// If encoding fails, the activity finishes without a result, and the caller gets the
			// default canceled result.
			activity.finish();
		}
	} 

}
