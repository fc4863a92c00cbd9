/*
 * A delayed task that scrolls the controller's scroller left when direction is 0 and right
 * otherwise. It then resets the scroll state and drag distance and signals that the scroll area
 * was left. While the drag continues, it re-checks the last point, so holding at an edge schedules
 * another scroll.
 */
package com.jalnevo.marshlauncher;

/**
 * Scrolls the drag scroller after a delay
 *
 */
final class DragScrollRunnable implements Runnable {
	private int direction;
	final DragController controller;

	DragScrollRunnable(DragController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (controller.scroller != null) {
			if (direction == 0) {
				controller.scroller.scrollLeft();
			} else {
				controller.scroller.scrollRight();
			}
			// 0 is the outside-zone state, which lets scrollIfNearEdge enter the zone and post
			// again.
			controller.scrollState = 0;
			// Reset the distance to 0
			controller.dragDistance = 0;
			controller.scroller.onExitScrollArea();
			controller.launcher.getDragLayer().onExitScrollArea();
			if (controller.isDragInProgress()) {
				controller.scrollIfNearEdge(controller.lastPoint[0],
						controller.lastPoint[1]);
			}
		}
	}

	final void setDirection(int direction) {
		this.direction = direction;
	}

}
