/*
 * Dialog callback whose a forwards to the superclass's a and then commits
 * KEY_EVER_INTRO_SUPER_FOLDER as true.
 */
package com.jalnevo.marshlauncher;

import android.content.SharedPreferences;

import com.afollestad.materialdialogs.f;

final class IntroPrefDialogCallback extends com.afollestad.materialdialogs.k {
    final EditModePagedView owner;
    private final SharedPreferences prefs;

    IntroPrefDialogCallback(EditModePagedView editModeView, SharedPreferences prefsObj) {
        owner = editModeView;
        prefs = prefsObj;
    }

    public final void a(f draDialog) {
        super.a(draDialog);
        prefs.edit().putBoolean("KEY_EVER_INTRO_SUPER_FOLDER", true).commit();
    }
}
