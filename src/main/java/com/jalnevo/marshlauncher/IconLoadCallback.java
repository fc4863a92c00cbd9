package com.jalnevo.marshlauncher;

/**
 * Told how far an icon's reveal animation has got, from 0 to 1.
 */
interface IconLoadCallback {
    /**
     * Called as the reveal advances; interpolatedTime runs from 0 to 1.
     */
    void onLoadProgress(float interpolatedTime);
}
