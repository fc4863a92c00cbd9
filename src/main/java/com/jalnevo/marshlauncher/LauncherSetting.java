package com.jalnevo.marshlauncher;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

/**
 * The launcher's main settings screen. The unread-count checkboxes are kept in statics so that
 * SettingsPreferences can tick them when a count target is chosen.
 */
public class LauncherSetting extends PreferenceActivity {

    public static CheckBoxPreference missedCallCountPreference;
    public static CheckBoxPreference unreadSmsCountPreference;
    public static CheckBoxPreference unreadGmailCountPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        missedCallCountPreference = addCheckBox(screen, "pref_more_missed_call_count", R.string.pref_more_missed_call_count_title);
        unreadSmsCountPreference = addCheckBox(screen, "pref_more_unread_sms_count", R.string.pref_more_unread_sms_count_title);
        unreadGmailCountPreference = addCheckBox(screen, "pref_more_unread_gmail_count", R.string.pref_more_unread_gmail_count_title);
        setPreferenceScreen(screen);
    }

    private CheckBoxPreference addCheckBox(PreferenceScreen screen, String key, int title) {
        CheckBoxPreference preference = new CheckBoxPreference(this);
        preference.setKey(key);
        preference.setTitle(title);
        screen.addPreference(preference);
        return preference;
    }
}
