package com.jalnevo.marshlauncher;

/**
 * The two drawable resources of one page marker: shown for the current page and for the others.
 */
final class MarkerDrawables {
    /**
     * These hold resource ids, not loaded drawables, and nothing here checks them.
     */
    final int activeDrawable;
    final int inactiveDrawable;

    MarkerDrawables(int activeDrawable, int inactiveDrawable) {
        this.activeDrawable = activeDrawable;
        this.inactiveDrawable = inactiveDrawable;
    }
}
