/*
 * Dialog callback that runs the superclass handling and then resets the launcher settings through
 * the stored context.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;

final class ResetDialogCallback extends k {
    ResetDialogCallback(Context context) {
        super();
        this.context = context;
    }

    public final void a(f dialog) {
        super.a(dialog);
        LauncherSetting.resetSettings(context);
    }

    private final Context context;
}
