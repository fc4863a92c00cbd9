/*
 * On click, runs a materialdialogs builder chain with the hide-apps notice title and content
 * strings, the confirm string and a HideAppsConfirmCallback that leads to launcher settings.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class HideAppsConfirmClickListener implements View.OnClickListener {
    final HideAppsShowActivity activity;

     HideAppsConfirmClickListener( HideAppsShowActivity hideAppsShowActivity) {
        this.activity = hideAppsShowActivity;
    }

    @Override
    public final void onClick(View view) {
        new com.afollestad.materialdialogs.j(this.activity).a(R.string.hide_apps_notify_dialog_title).b(R.string.hide_apps_notify_dialog_content).d(null).c(R.string.confirm).a(new HideAppsConfirmCallback(this)).g();
    }
}
