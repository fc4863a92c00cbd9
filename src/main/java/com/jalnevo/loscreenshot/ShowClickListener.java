/*
 * Handles the editor toolbar. Delete asks for confirmation, save and share export the current
 * drawing, and the color and stroke-width buttons toggle their picker layouts.
 */
package com.jalnevo.loscreenshot;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.afollestad.materialdialogs.r;
import com.jalnevo.loscreenshot.util.ScreenshotFiles;
import com.jalnevo.marshlauncher.R;

import java.io.File;

final class ShowClickListener implements View.OnClickListener {
	
	final ScreenShotShow activity;
	
	ShowClickListener(ScreenShotShow activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete:
			final com.afollestad.materialdialogs.f dialog = new com.afollestad.materialdialogs.j(activity).a(r.LIGHT)
					.a("Notice").b("Delete screenshot?").d("No").c("Yes").g();
			// The positive view's click handler is set to DeleteConfirmListener, which receives
			// the dialog so it can dismiss it after deleting.
			dialog.a(com.afollestad.materialdialogs.b_2.POSITIVE).setOnClickListener(new DeleteConfirmListener(this, dialog));
			break;
		case R.id.save:
			activity.saveScreenshot();
			break;
		case R.id.share:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, "share");
			// The stream is a file URI for the path that ScreenshotFiles.shareFilePath returns for
			// the exported bitmap, so any unsaved drawing is included.
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(
					ScreenshotFiles.shareFilePath(activity.canvas
							.exportBitmap()))));
			// One share screen, started for its result: the temporary share file is removed when it
			// returns (a new task would return at once).
			activity.startActivityForResult(intent, 2);
			break;
		case R.id.color:
			// The stroke picker is hidden first, so opening the color picker never leaves both
			// visible; a second click hides the color picker again.
			activity.strokeWidthLayout.setVisibility(View.GONE);
			if (activity.colorPenLayout.getVisibility() == View.VISIBLE) {
				activity.colorPenLayout.setVisibility(View.GONE);
			} else {
				activity.colorPenLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.StrokeWidth:
			// The same toggle as for color, with the roles swapped.
			activity.colorPenLayout.setVisibility(View.GONE);
			if (activity.strokeWidthLayout.getVisibility() == View.VISIBLE) {
				activity.strokeWidthLayout.setVisibility(View.GONE);
			} else {
				activity.strokeWidthLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

}
