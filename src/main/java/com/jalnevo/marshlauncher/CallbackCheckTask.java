/*
 * Posted after a package change has been applied, this task reads the model's current callbacks
 * again and compares them, by identity, with the callbacks captured when the change was processed.
 */
package com.jalnevo.marshlauncher;

final class CallbackCheckTask implements Runnable {
	CallbackCheckTask(PackageChangeTask action, Callbacks cb) {
		super();
		this.action = action;
		callback = cb;
	}

	public final void run() {
		Callbacks mCallbacks = null;
		if (action.model.callbacks != null) {
			mCallbacks = action.model.callbacks.get();
		}
		if (callback == mCallbacks && mCallbacks != null) {
			// the callbacks are still current; nothing further is done
		}
	}

	private final Callbacks callback;
	final PackageChangeTask action;
}
