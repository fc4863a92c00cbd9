/*
 * Click handler for the translation help option. It passes title, message, got_it and
 * translators-thanks strings plus a TranslateHelpDialogCallback to
 * com.afollestad.materialdialogs.j, and stores the chain's result in the static
 * LauncherSetting.translateHelpDialog.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

final class TranslateHelpClickListener implements Preference.OnPreferenceClickListener {
    private final Preference preference;
    final LauncherSetting settings;

    TranslateHelpClickListener(LauncherSetting s, Preference pre) {
        super();
        settings = s;
        preference = pre;
    }

    @Override
    public final boolean onPreferenceClick(Preference p) {
        LauncherSetting.logPreferenceClick(p);
        com.afollestad.materialdialogs.j builder = new com.afollestad.materialdialogs.j(settings);
		// The callback gets the preference from the constructor, not the clicked one p.
		LauncherSetting.translateHelpDialog = builder.a(R.string.pref_help_to_translate_title)
									.b(R.string.help_to_translate_msg)
									.d(R.string.got_it)
									.c(R.string.pref_translators_thanks_title)
									.a(new TranslateHelpDialogCallback(this, preference)).g();
        return false;
    }
}
