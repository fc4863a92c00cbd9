/*
 * Starts LockPatternView.animateCellTranslation for one cell's CircleState, reading the view's
 * targetX, targetY and translationDuration when it runs.
 */
package com.jalnevo.marshlauncher.locker;

final class CellAnimationRunnable implements Runnable {
	private final CircleState state;
	final LockPatternView view;

    CellAnimationRunnable(LockPatternView view, CircleState state) {
    	this.view = view;
    	this.state = state;
    }

    @Override
    public final void run() {
        LockPatternView.animateCellTranslation(view, view.targetX, view.targetY, view.translationDuration, state);
    }
}
