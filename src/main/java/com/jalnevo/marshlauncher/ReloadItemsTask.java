/*
 * Loads the full app list and hands it to the callbacks captured when the task was created. It
 * does so only if the model's current callbacks are still that same non-null object.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;

import java.util.ArrayList;

final class ReloadItemsTask implements Runnable {
	ReloadItemsTask(PackageChangeTask action, Context context, Callbacks cb) {
		this.action = action;
		this.context = context;
		callback = cb;
	}

	public final void run() {
		// The list is loaded before the check, so it is built even when the callbacks have changed
		// and it goes unused.
		ArrayList<AppInfo> infos = LauncherModel.loadAllApps(context);
		Callbacks mCallbacks;
		if (action.model.callbacks == null) {
			mCallbacks = null;
		} else {
			mCallbacks = action.model.callbacks.get();
		}
		if (callback == mCallbacks && mCallbacks != null) {
			callback.reloadApps(infos);
		}
	}

	private final Callbacks callback;
	final PackageChangeTask action;
	private final Context context;
}
