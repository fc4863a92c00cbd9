/*
 * Passes package names, updated app infos and the uninstall flag to the captured callbacks, but
 * only while those callbacks are still the model's current, non-null callbacks.
 */
package com.jalnevo.marshlauncher;

import java.util.ArrayList;

final class UpdateItemsTask implements Runnable {
	UpdateItemsTask(PackageChangeTask action, Callbacks cb,
			ArrayList<String> uninstallList, ArrayList<AppInfo> updates,
			boolean isUninstall) {
		this.action = action;
		callback = cb;
		// addedItems holds the list of package names and removedItems holds the updated app infos;
		// they are passed to updateItems in that order.
		addedItems = uninstallList;
		removedItems = updates;
		this.isUninstall = isUninstall;
	}

	public final void run() {
		Callbacks mCallbacks;
		if (action.model.callbacks == null) {
			mCallbacks = null;
		} else {
			mCallbacks = action.model.callbacks.get();
		}
		if (callback == mCallbacks && mCallbacks != null) {
			callback.updateItems(addedItems, removedItems, isUninstall);
		}
	}

	private final ArrayList<String> addedItems;
	private final Callbacks callback;
	final PackageChangeTask action;
	private final boolean isUninstall;
	private final ArrayList<AppInfo> removedItems;
}
