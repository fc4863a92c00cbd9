/*
 * Handles Save in the back-key prompt by saving the edited image; the activity is left open, so
 * editing can continue.
 */
package com.jalnevo.loscreenshot;

import android.content.DialogInterface;

final class SaveDialogPositiveListener implements DialogInterface.OnClickListener {
	
	final ScreenShotShow activity;
	
	SaveDialogPositiveListener(ScreenShotShow activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.saveScreenshot();
	}

}
