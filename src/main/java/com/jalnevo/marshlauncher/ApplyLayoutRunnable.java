package com.jalnevo.marshlauncher;

/**
 * Posted by SimpleAllAppsView.reloadApps: reloads the pages once the view has its size.
 */
final class ApplyLayoutRunnable implements Runnable {
	final SimpleAllAppsView view;

	ApplyLayoutRunnable(SimpleAllAppsView simpleAllAppsView) {
		this.view = simpleAllAppsView;
	}

	@Override
	public final void run() {
		this.view.invalidatePageData();
	}
}
