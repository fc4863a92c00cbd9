/*
 * Dialog button handler that opens the system accessibility settings screen. It launches that
 * screen through the activity held by the parent hibernate click listener.
 */
package com.jalnevo.lowidget.toolbox.battery;

import android.content.DialogInterface;
import android.content.Intent;

final class AccessibilitySettingsListener implements DialogInterface.OnClickListener {
    final HibernateClickListener parent;

    AccessibilitySettingsListener(HibernateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        this.parent.activity.startActivity(intent);
    }
}
