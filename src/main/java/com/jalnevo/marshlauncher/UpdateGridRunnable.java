package com.jalnevo.marshlauncher;

/**
 * Posted by SimpleHideAppsView.updateGridSize: reloads the pages once the view has its size.
 */
final class UpdateGridRunnable implements Runnable {
	final SimpleHideAppsView view;

	UpdateGridRunnable(SimpleHideAppsView simpleHideAppsView) {
		this.view = simpleHideAppsView;
	}

	@Override
	public final void run() {
		// Posted rather than called, so the reload comes after the view has its size.
		this.view.invalidatePageData();
	}
}
