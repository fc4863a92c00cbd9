/*
 * Handler that receives ForegroundWatcher's messages and turns them into start-service requests
 * that switch the toolbar notification. A request is sent only when the state changes and the
 * notification-toolbar preference is on. The constructor reads the preference and starts the
 * watcher thread if the preference is enabled. overlayShown remembers the last state handled and
 * starts at true, so the first 1000 message changes nothing and the first 1001 sends a hide
 * request.
 */
package com.jalnevo.overlay;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

/**
 * 根据前台应用切换工具栏通知的状态
 */
public final class ToolsNotifyHandler extends Handler {
    private Context context;
    private boolean overlayShown;

    private boolean enabled = true;
    private boolean started;
    private int lastState = -1;
    private ForegroundWatcher worker;

    /**
     * This uses the no-argument Handler constructor, so it must be created on a thread that has a
     * Looper. Only the service's application context is kept.
     */
    public ToolsNotifyHandler(Service service) {
        this.context = service.getApplicationContext();
        enabled = SettingsPreferences.isNotificationToolbarEnabled(this.context);

        this.lastState = 0;
        this.startWorker();
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1000:
                notifyOverlayState(true);
                break;

            case 1001:
                notifyOverlayState(false);
                break;
        }
    }

    /**
     * 通知状态条
     */
    private void notifyOverlayState(boolean show) {
        // overlayShown is updated even when the preference is off, so re-enabling it does not
        // replay an old state.
        if (overlayShown != show) {
            overlayShown = show;
            // The preference is read again on each change, so turning it off stops further
            // requests at once.
            enabled = SettingsPreferences.isNotificationToolbarEnabled(context);
            if (enabled) {
                // The intent is limited to this app's package. Show maps to operation 100 and hide
                // to 101.
                Intent intent = new Intent("com.jalnevo.marshlauncherService.ACTION_NOTIFICATION").setPackage(context.getPackageName());
                if (show) {
                    intent.putExtra("extra_tools_notify_operation", 100);
                } else {
                    intent.putExtra("extra_tools_notify_operation", 101);
                }
                context.startService(intent);
            }
        }
    }

    private void startWorker() {
        if (enabled) {
            if (enabled) {
                overlayShown = true;
            }
            started = true;
            worker = new ForegroundWatcher(context, this);
            worker.start();
        }
    }

    /**
     * Matches the watcher to the last-read enabled value without reading the preference again. If
     * enabled and no watcher exists, one is started; if disabled, the running watcher is told to
     * stop and is dropped.
     */
    public final void stopWorker() {
        if (enabled) {
            if (this.worker == null) {
                this.startWorker();
            }
        } else if (this.worker != null) {
            this.worker.stopWatching();
            this.worker = null;
        }
    }
}
