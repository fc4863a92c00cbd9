/*
 * Handles Discard in the unsaved-screenshot prompt: it deletes the source image, runs cleanup and
 * closes the editor, whose onDestroy repeats the delete and cleanup.
 */
package com.jalnevo.loscreenshot;

import android.content.DialogInterface;

import java.io.File;

final class SaveDialogNegativeListener implements DialogInterface.OnClickListener {
	
	final ScreenShotShow activity;
	
	SaveDialogNegativeListener(ScreenShotShow activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new File(activity.filePath).delete();
		activity.cleanup();
		activity.finish();
	}

}
