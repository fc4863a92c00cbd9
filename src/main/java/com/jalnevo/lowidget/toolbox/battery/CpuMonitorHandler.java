/*
 * Main-thread handler for the CPU monitor. On message 2 it stops the progress callback, sorts
 * appItems by descending CPU rate and attaches the adapter. It then hides the three loading views
 * and calls onAppListReady. Every other code is ignored.
 */
package com.jalnevo.lowidget.toolbox.battery;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Collections;

final class CpuMonitorHandler extends Handler {
    final CPUMonitorActivity activity;

    CpuMonitorHandler(CPUMonitorActivity monitorActivity) {
        super();
        activity = monitorActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 2:
                removeCallbacks(activity.progressRunnable);
                // Sorting before setAdapter means the first bind already shows the highest rate at
                // the top.
                Collections.sort(activity.appItems, new RateComparator(this));
                activity.listView.setAdapter(activity.adapter);
                activity.loadingProgress.setVisibility(View.GONE);
                activity.loadingText.setVisibility(View.GONE);
                activity.loadingLayout.setVisibility(View.GONE);
                activity.onAppListReady();
                break;
        }
        super.handleMessage(message);
    }
}
