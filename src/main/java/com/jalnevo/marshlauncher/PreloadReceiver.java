/*
 * On broadcast, reads an optional workspace name, turns it into an xml resource id in the launcher
 * package, and runs PreloadRunnable with that id on a new thread. Nothing happens if no
 * LauncherProvider is available. The id stays 0 when the extra is empty or missing, and
 * getIdentifier also returns 0 for a name that is not found.
 */
package com.jalnevo.marshlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PreloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LauncherProvider launcherProvider = LauncherApp.getLauncherProvider();
        if (launcherProvider != null) {
            String workspaceName = intent.getStringExtra("com.jalnevo.action.EXTRA_WORKSPACE_NAME");
            int workspaceId = 0;
            if (!TextUtils.isEmpty(workspaceName)) {
                workspaceId = context.getResources().getIdentifier(
                        workspaceName, "xml", "com.jalnevo.marshlauncher");
            }
            // The work runs on a plain new thread, so onReceive returns without waiting for it.
            new Thread(new PreloadRunnable(this, launcherProvider, workspaceId)).start();
        }
    }
}
