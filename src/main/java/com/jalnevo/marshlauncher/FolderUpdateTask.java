/*
 * Downloads icons in the background, then broadcasts the folder-update action through the
 * constructor's context. onPostExecute sends it on the main thread once doInBackground returns.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.jalnevo.ad.BatMobiAdService;

final class FolderUpdateTask extends AsyncTask {
	private Context context;

	@Override
	protected final Object doInBackground(Object... objects) {
		final String[] resources = ((String) objects[0]).split(";;");
		final String[] filepaths = ((String) objects[1]).split(";;");
		// Both strings are split on ";;" and paired by index, and the loop follows resources:
		// resources "a;;b" with file paths "x" throw ArrayIndexOutOfBoundsException on the second
		// pair.
		for (int i = 0; i < resources.length; ++i) {
			BatMobiAdService.downloadIcon(resources[i], filepaths[i]);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object object) {
		final Void void1 = (Void) object;
		final Intent intent = new Intent("com.jalnevo.UPDATA_GAME_FOLDER_ACTION");
		this.context.sendBroadcast(intent);
		super.onPostExecute((Object) void1);
	}

	public FolderUpdateTask(Context context) {
		this.context = context;
	}
}
