/*
 * Decides, on each touch-down, whether SwipeDismissTouchListener may start tracking a swipe; false
 * leaves that gesture untracked.
 */
package com.jalnevo.sidebar.ui;

public interface SwipeGate {
    boolean canSwipe();
}
