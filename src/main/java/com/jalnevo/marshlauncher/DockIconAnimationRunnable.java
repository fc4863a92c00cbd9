package com.jalnevo.marshlauncher;

/**
 * Ends a dock gesture animation: clears the animation from the cell's view so it shows at rest.
 */
final class DockIconAnimationRunnable implements Runnable {
    private final CellInfo cellInfo;

    DockIconAnimationRunnable(CellInfo cellInfo) {
        this.cellInfo = cellInfo;
    }

    @Override
    public final void run() {
        // The cell may have no view by the time this runs. Then there is nothing to clear.
        if (cellInfo.cell != null) {
            cellInfo.cell.clearAnimation();
        }
    }
}
