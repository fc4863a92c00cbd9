package com.jalnevo.marshlauncher.gesture;

/**
 * Receives TwoFingerSwipeDetector's swipe: onSwipeStart's result decides whether the detector
 * keeps tracking, allowStateUpdate whether a move replaces the start event, and onSwipeEnd reads
 * the detector's start and current midpoints.
 */
public interface TwoFingerSwipeListener {
    /**
     * Asked on each move; true lets that move replace the detector's start event, so later
     * midpoints are measured from it.
     */
    boolean allowStateUpdate();

    void onSwipeEnd(TwoFingerSwipeDetector twoFingerSwipeDetector);

    boolean onSwipeStart(TwoFingerSwipeDetector twoFingerSwipeDetector);
}
