package com.jalnevo.marshlauncher;

/**
 * What the desktop shows: its pages as usual, or all pages shrunk for page editing.
 */
enum WorkspaceState {
    NORMAL,
    /**
     * The shrunk view of all pages used for page editing.
     */
    OVERVIEW
}
