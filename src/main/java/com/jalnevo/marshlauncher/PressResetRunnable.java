package com.jalnevo.marshlauncher;

/**
 * Lets a panel icon whose press hold ended show its state again (full alpha once not pressed).
 */
final class PressResetRunnable implements Runnable {
    private final PagedViewIcon icon;

    PressResetRunnable(PagedViewIcon icon) {
        this.icon = icon;
    }

    @Override
    public void run() {
        // Recomputes the drawable state from the icon's current pressed state.
        icon.refreshDrawableState();
    }
}
