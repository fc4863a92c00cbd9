/*
 * Click handler for the stop control of a CPU monitor row. It opens the system app-details page
 * for the row's package and starts it through the adapter's activity.
 */
package com.jalnevo.lowidget.toolbox.battery;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

final class AppDetailsClickListener implements View.OnClickListener {
    final CpuMonitorAdapter adapter;
    private final CpuAppItem item;

    AppDetailsClickListener(CpuMonitorAdapter adapter, final CpuAppItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", this.item.packageName, null));
        // NEW_TASK puts the details page in its own task, and EXCLUDE_FROM_RECENTS keeps it out of
        // the recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            // Any launch failure, such as no activity handling the intent, is swallowed, so the
            // click then does nothing.
            this.adapter.activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
