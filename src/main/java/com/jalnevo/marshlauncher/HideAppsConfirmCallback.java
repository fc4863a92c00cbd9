/*
 * Dialog callback whose a method runs the superclass's a and then opens launcher settings from the
 * activity of the click listener that built the dialog.
 */
package com.jalnevo.marshlauncher;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;

final class HideAppsConfirmCallback extends k {
    final HideAppsConfirmClickListener listener;

     HideAppsConfirmCallback( HideAppsConfirmClickListener hideAppsConfirmClickListener) {
        this.listener = hideAppsConfirmClickListener;
    }

    @Override
    public final void a(f dialog) {
        super.a(dialog);
        LauncherSetting.openSettings(this.listener.activity);
    }
}
