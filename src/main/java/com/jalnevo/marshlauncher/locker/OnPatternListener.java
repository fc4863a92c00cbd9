package com.jalnevo.marshlauncher.locker;

import java.util.List;

/**
 * Protocol for communicating with the pattern view.
 */
public interface OnPatternListener {
    
    /**
     * A new pattern has begun.
     */
    void onPatternStart();
    
    /**
     * The pattern was cleared.
     */
    void onPatternCleared();

    /**
     * A pattern was detected from the user.
     * @param pattern The pattern.
     */
    void onPatternDetected(List pattern);
}
