/*
 * Handles a click on the feedback preference. It logs the click, builds a subject line containing
 * the app version and a body of device information, and passes both, with a fixed address, to the
 * email helper.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

import com.jalnevo.marshlauncher.util.DeviceInfo;
import com.jalnevo.marshlauncher.util.PackageUtils;

final class FeedbackClickListener implements Preference.OnPreferenceClickListener {
    FeedbackClickListener(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        String destEmail = "feedback@launcher.example";
        String feedbackTitle = setting.getString(
                R.string.email_feedback_title,
                PackageUtils.getAppVersion(setting));
        String debugMessage = DeviceInfo.getDeviceInfo(setting);
        PackageUtils.sendFeedbackEmail(setting, destEmail, feedbackTitle, debugMessage);
        // Returning false lets the preference go on with its default click handling.
        return false;
    }

    final LauncherSetting setting;
}
