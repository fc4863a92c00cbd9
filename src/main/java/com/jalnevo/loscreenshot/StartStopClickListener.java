/*
 * Handles the three buttons of LOScreenShotActivity. Start launches ScreenShotService, swaps the
 * buttons, stores the running flag and registers the stop receiver. Stop goes to
 * stopScreenshotService, and watch opens an image viewer.
 */
package com.jalnevo.loscreenshot;

import android.content.Intent;
import android.view.View;

import com.jalnevo.loscreenshot.service.ScreenShotService;
import com.jalnevo.marshlauncher.R;

final class StartStopClickListener implements View.OnClickListener {
	
	final LOScreenShotActivity activity;

	StartStopClickListener(LOScreenShotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.start:
			Intent intent = new Intent(activity, ScreenShotService.class);
			activity.startService(intent);
			activity.startButton.setVisibility(View.GONE);
			activity.stopButton.setVisibility(View.VISIBLE);
			activity.tipsView.setVisibility(View.VISIBLE);
			//存储开关状态
			activity.prefs.edit().putBoolean(ScreenShotService.RUNNING_KEY, true).commit();
			// Registered after the flag is stored, so a later stop broadcast flips the UI back and
			// writes false.
			activity.registerStopReceiver();
			break;
		case R.id.stop:
			activity.stopScreenshotService();
			break;
		case R.id.watch:
			// Only a MIME type is set, with no data URI.
			Intent photo = new Intent(Intent.ACTION_VIEW);
			photo.setType("image/*");
			activity.startActivity(photo);
			break;

		default:
			break;
		}
	}

}
