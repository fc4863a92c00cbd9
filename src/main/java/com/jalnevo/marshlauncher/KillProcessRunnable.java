/*
 * Ends the app's own process when run, by passing Process.myPid() to Process.killProcess.
 */
package com.jalnevo.marshlauncher;

import android.os.Process;

final class KillProcessRunnable
    implements Runnable
{
    final RestoreConfirmCallback owner;

    KillProcessRunnable(RestoreConfirmCallback parent)
    {
        owner = parent;
    }

    public final void run()
    {
        Process.killProcess(Process.myPid());
    }
}
