package com.jalnevo.marshlauncher;

/** Told that a pending operation was cancelled (the weather widget redraws what it holds). */
public interface CancelListener {
    /**
     * No arguments: the listener works only from the state it already holds.
     */
    void onCancel();
}
