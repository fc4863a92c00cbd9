/*
 * Places the frame on its widget's cell with animation when run; startSettleAnimation posts it.
 */
package com.jalnevo.marshlauncher;

final class ResizeFrameStartRunnable implements Runnable {
	
    final ResizeFrame frame;

    ResizeFrameStartRunnable(ResizeFrame resizeFrame) {
        this.frame = resizeFrame;
    }

    @Override
    public final void run() {
        this.frame.placeOnCell(true);
    }
}
