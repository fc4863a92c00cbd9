package com.jalnevo.marshlauncher;

/**
 * Lets the next press on a hidden app start its press animation again.
 */
final class HideAnimationRunnable implements Runnable {
	final SimpleHideAppsView view;

	HideAnimationRunnable(SimpleHideAppsView simpleHideAppsView) {
		this.view = simpleHideAppsView;
	}

	@Override
	public final void run() {
		// Only sets the flag; no animation starts here.
		this.view.canAnimate = true;
	}
}
