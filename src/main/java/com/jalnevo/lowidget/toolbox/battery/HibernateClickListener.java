/*
 * Handles the start button of the hibernate screen. At least one item in appItems must be
 * selected; otherwise a toast asks for a selection. Below Jelly Bean it shows a help dialog when
 * firstOpen is set, stores a flag in shared preferences and leaves the start to that dialog; when
 * firstOpen is not set it starts directly. From Jelly Bean up it starts at once if the
 * accessibility service is running. Otherwise it offers opening accessibility settings or a manual
 * start.
 */
package com.jalnevo.lowidget.toolbox.battery;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.jalnevo.accessibility.NotificationAccessibilityService;
import com.jalnevo.marshlauncher.R;

final class HibernateClickListener implements View.OnClickListener {
    final HibernateActivity activity;

    HibernateClickListener(final HibernateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int anySelected = 0;

        // The loop scans every item without breaking early; anySelected ends at 1 if any item is
        // selected.
        for (int i = 0; i < this.activity.appItems.size(); i++) {
            if (((HibernateItem) this.activity.appItems.get(i)).selected) {
                anySelected = 1;
            }
        }

        if (anySelected == 0) {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.please_select), Toast.LENGTH_SHORT).show();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            if (this.activity.firstOpen) {
                // HibernateStartListener is set on the object that a(POSITIVE) returns, so on this
                // path startHibernate is left to that listener.
                new com.afollestad.materialdialogs.j(this.activity).a(this.activity.getString(R.string.start_hibernate_help)).b(this.activity.getString(R.string.start_hibernate_details_bellow_android4_2)).c(R.string.ok).d(null).g().a(com.afollestad.materialdialogs.b_2.POSITIVE).setOnClickListener(new HibernateStartListener(this));
                SharedPreferences localSharedPreferences = this.activity.getSharedPreferences("com.jalnevo.prefs", 0);
                // Writes false under first_open_hibernate_key in the com.jalnevo.prefs file;
                // commit writes synchronously.
                localSharedPreferences.edit().putBoolean("first_open_hibernate_key", false).commit();
                this.activity.onHibernateHelpShown();
            } else {
                this.activity.startHibernate();
            }

        } else {
            // serviceRunning is a static flag, read at click time.
            if (NotificationAccessibilityService.serviceRunning) {
                this.activity.startHibernate();
                return;
            }
            // "Auto" opens accessibility settings via AccessibilitySettingsListener. "Manually"
            // starts hibernation via HibernateManualListener.
            new AlertDialog.Builder(this.activity).setTitle(this.activity.getString(R.string.start_service)).setMessage(this.activity.getString(R.string.start_service_details)).setPositiveButton(this.activity.getString(R.string.auto), new AccessibilitySettingsListener(this)).setNegativeButton(this.activity.getString(R.string.manually), new HibernateManualListener(this)).create().show();
        }
    }
}
