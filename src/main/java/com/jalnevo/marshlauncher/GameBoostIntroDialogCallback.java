/*
 * Dialog callback whose a first records KEY_EVER_INTRO_GAMEBOOST_FOLDER as true and then forwards
 * to the superclass's a.
 */
package com.jalnevo.marshlauncher;

import android.content.SharedPreferences;

import com.afollestad.materialdialogs.f;

final class GameBoostIntroDialogCallback extends com.afollestad.materialdialogs.k {
    final EditModePagedView owner;
    private final SharedPreferences prefs;

    GameBoostIntroDialogCallback(EditModePagedView editModeView, SharedPreferences prefsObj) {
        owner = editModeView;
        prefs = prefsObj;
    }

    public final void a(f draDialog) {
        // commit writes synchronously, so the flag is stored before super.a runs.
        prefs.edit().putBoolean("KEY_EVER_INTRO_GAMEBOOST_FOLDER", true).commit();
        super.a(draDialog);
    }
}
