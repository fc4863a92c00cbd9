/*
 * Runs when the user confirms deletion in the dialog built by ShowClickListener. It removes the
 * copy kept under the activity's cache key and the source image file, then runs cleanup and closes
 * the editor.
 */
package com.jalnevo.loscreenshot;

import android.view.View;

import com.jalnevo.loscreenshot.util.ScreenshotFiles;

import java.io.File;

final class DeleteConfirmListener implements View.OnClickListener {
	
	private final com.afollestad.materialdialogs.f dialog;
	final ShowClickListener showListener;

	DeleteConfirmListener(ShowClickListener showListener, com.afollestad.materialdialogs.f dialog) {
		this.showListener = showListener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		ScreenshotFiles.delete(showListener.activity.cacheKey);
		new File(showListener.activity.filePath).delete();
		showListener.activity.cleanup();
		showListener.activity.finish();
		// Dismissed last, after the activity has been told to finish; ShowClickListener hands the
		// dialog in for this.
		dialog.dismiss();
	}

}
