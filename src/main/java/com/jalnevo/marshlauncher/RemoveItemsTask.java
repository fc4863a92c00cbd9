/*
 * Passes a list of removed apps to the captured callbacks, but only when those callbacks are
 * identical to the model's current, non-null callbacks. Otherwise the list is dropped.
 */
package com.jalnevo.marshlauncher;

import java.util.ArrayList;

final class RemoveItemsTask implements Runnable {
	RemoveItemsTask(PackageChangeTask action, Callbacks callback,
			ArrayList<AppInfo> appInfos) {
		this.action = action;
		this.callback = callback;
		removedItems = appInfos;
	}

	public final void run() {
		Callbacks mCallbacks;
		if (action.model.callbacks == null) {
			mCallbacks = null;
		} else {
			mCallbacks = action.model.callbacks.get();
		}
		// Identity (==), not equals, decides whether the captured callbacks are still current.
		if (callback == mCallbacks && mCallbacks != null) {
			callback.removeItems(removedItems);
		}
	}

	private final Callbacks callback;
	final PackageChangeTask action;
	private final ArrayList<AppInfo> removedItems;
}
