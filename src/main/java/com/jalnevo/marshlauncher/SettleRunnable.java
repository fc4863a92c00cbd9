/*
 * Snaps the resize frame onto its cell when run, passing true to placeOnCell.
 */
package com.jalnevo.marshlauncher;

final class SettleRunnable implements Runnable {
    final WidgetResizeFrame frame;

    SettleRunnable(WidgetResizeFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        frame.placeOnCell(true);
    }
}
