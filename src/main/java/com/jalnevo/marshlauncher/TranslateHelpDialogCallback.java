/*
 * Subclass of com.afollestad.materialdialogs.k used by TranslateHelpClickListener: its a override
 * runs the superclass, logs "Translators" as a change of the stored preference, then starts
 * HelpActivity from the settings activity reached through the listener.
 */
package com.jalnevo.marshlauncher;

import android.content.Intent;
import android.preference.Preference;

import com.afollestad.materialdialogs.f;
import com.jalnevo.marshlauncher.util.HelpActivity;

final class TranslateHelpDialogCallback extends com.afollestad.materialdialogs.k {
    private final Preference preference;
    final TranslateHelpClickListener settings;

    TranslateHelpDialogCallback(TranslateHelpClickListener s, Preference pre) {
        super();
        settings = s;
        preference = pre;
    }

    @Override
    public final void a(f materialDialog) {
        super.a(materialDialog);
        LauncherSetting.logPreferenceChange(preference, "Translators");

        // settings.settings is the LauncherSetting held by the owning listener, used both as the
        // intent's Context and to start the activity.
        Intent intent = new Intent(settings.settings, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 204);
        settings.settings.startActivity(intent);
    }
}
