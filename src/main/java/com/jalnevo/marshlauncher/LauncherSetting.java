package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.gesture.AppChooserActivity;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.GestureActions;

import java.net.URISyntaxException;
import java.util.HashMap;

/**
 * The launcher's main settings screen. The unread-count checkboxes are kept in statics so that
 * SettingsPreferences can tick them when a count target is chosen.
 */
public class LauncherSetting extends PreferenceActivity {

    public static CheckBoxPreference missedCallCountPreference;
    public static CheckBoxPreference unreadSmsCountPreference;
    public static CheckBoxPreference unreadGmailCountPreference;
    /** Set while a settings dialog opened from the drawer's menu is showing. */
    static boolean dialogOpened;

    public static void setDialogOpened(boolean opened) {
        dialogOpened = opened;
    }

    /** Set while a settings screen inflates its preferences from XML. */
    static boolean preferencesInflated;
    /** The last state given to applySetting (the hidden-apps screen sets it when it opens). */
    static boolean settingApplied;
    /** Set while the custom drawer order is being edited. */
    static boolean sortEditing;

    public static void setPreferencesInflated(boolean inflated) {
        preferencesInflated = inflated;
    }

    public static void applySetting(boolean applied) {
        settingApplied = applied;
    }

    public static void setSortEditing(boolean editing) {
        sortEditing = editing;
    }

    /** Opens this settings screen from another activity. */
    public static void openSettings(Activity activity) {
        activity.startActivity(new Intent(activity, LauncherSetting.class));
    }

    /** The icon list chooser was closed (false) or opened (true); the same flag as above. */
    public static void setIconListChanged(boolean opened) {
        dialogOpened = opened;
    }

    // ---- analytics: every name below ends in logEvent ----

    /** Sends one event to the analytics tracker: category, with label as its "label" parameter. */
    public static void logEvent(String category, String label) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("label", label);
        ActivityTracker.onEvent(LauncherApplication.getAppContext(), category, params);
    }

    public static void recordEvent(String category, String label) {
        logEvent(category, label);
    }

    public static void logPreferenceClick(Preference preference) {
        logEvent("Setting.Click", preference.getKey());
    }

    public static void logClick(Preference preference) {
        logPreferenceClick(preference);
    }

    public static void trackPreferenceClick(Preference preference) {
        logPreferenceClick(preference);
    }

    public static void trackClick(Preference preference) {
        logPreferenceClick(preference);
    }

    /** A click that reached a settings screen's onPreferenceTreeClick. */
    public static void handlePreferenceClick(Preference preference) {
        logPreferenceClick(preference);
    }

    public static void trackTreeClick(Preference preference) {
        handlePreferenceClick(preference);
    }

    public static void logPreferenceChange(Preference preference, Object newValue) {
        logEvent("Setting.Change", preference.getKey() + "=" + newValue);
    }

    public static void trackPreferenceChange(Preference preference, Object newValue) {
        logPreferenceChange(preference, newValue);
    }

    /** A click on a pro option, by its key. */
    public static void onProPreferenceClick(String key) {
        logEvent("Setting.Pro", key);
    }

    public static void logPreferenceKey(String key) {
        onProPreferenceClick(key);
    }

    // ---- pro options ----

    /**
     * Locks a pro option for a user without the premium key: a click shows the premium dialog
     * instead of the option's own action, and its value is not changed.
     */
    public static void setupProPreference(Activity activity, Preference preference) {
        ProPreferenceListener listener = new ProPreferenceListener(activity);
        preference.setOnPreferenceClickListener(listener);
        preference.setOnPreferenceChangeListener(listener);
    }

    /** A premium preference without the key (drawer and sidebar screens); see setupProPreference. */
    public static void markProPreference(Activity activity, Preference preference) {
        setupProPreference(activity, preference);
    }

    // ---- gesture actions ----

    /** Opens the gesture action chooser for the gesture stored under the preference's key. */
    public static void handlePreferenceClick(Activity activity, Preference preference) {
        AppChooserActivity.startWithKey(activity, preference.getKey());
    }

    /**
     * Shows a gesture's action as the preference summary: the app's title for action 6, the
     * shortcut's name for action 7, otherwise the label actions[action] (also when no title or
     * name is stored). stringKey is where the app of action 6 is kept.
     */
    public static void updateActionSummary(Context context, int action, String stringKey, Preference preference,
            String[] actions) {
        CharSequence summary = null;
        if (action == 6) {
            String[] app = GestureActions.splitActions(SettingsPreferences.getGestureOrCountString(context, stringKey));
            if (app != null) {
                summary = app[2];
            }
        } else if (action == 7) {
            try {
                summary = Intent.parseUri(SettingsPreferences.getShortcutIntent(context, preference.getKey()), 0)
                        .getStringExtra("shortcut_extra_name");
            } catch (URISyntaxException e) {
            }
        }
        if (summary == null) {
            summary = actions[action];
        }
        preference.setSummary(summary);
    }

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
