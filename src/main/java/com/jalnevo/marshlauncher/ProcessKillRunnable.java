/*
 * When run, ends the app's own process by passing its own pid to Process.killProcess.
 */
package com.jalnevo.marshlauncher;

final class ProcessKillRunnable implements Runnable {
    final IconEditor owner;
    ProcessKillRunnable(IconEditor icnEditor) {
        owner = icnEditor;
    }

    public final void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
