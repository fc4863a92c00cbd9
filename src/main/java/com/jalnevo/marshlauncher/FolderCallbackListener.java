package com.jalnevo.marshlauncher;

/**
 * A task that runs once a delay has passed (a hover held over a cell or a folder long enough).
 */
interface FolderCallbackListener {
    /**
     * The work to do once the hover has lasted long enough.
     */
    void onTrigger();
}
