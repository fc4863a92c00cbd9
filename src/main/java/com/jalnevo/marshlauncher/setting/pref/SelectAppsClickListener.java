/*
 * Opens ChoseAppsActivity to pick the selected applications, prefilled from the list in
 * SettingsPreferences and titled with the select-application string.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;

import com.jalnevo.marshlauncher.ChoseAppsActivity;
import com.jalnevo.marshlauncher.LauncherSetting;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.PackageUtils;

final class SelectAppsClickListener implements Preference.OnPreferenceClickListener {
  final CommonSecurityAndPrivacyPrefActivity activity;

  SelectAppsClickListener(CommonSecurityAndPrivacyPrefActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.trackClick(preference);
    // Same call shape as the guest hidden-apps picker, with the joined current packages, this
    // package followed by ";", and a title, but 68 where that picker passes 71.
    ChoseAppsActivity.startForResult(this.activity, PackageUtils.joinPackageNames(SettingsPreferences
        .getSelectedApplication(this.activity)), this.activity.getPackageName() + ";",
        this.activity.getString(R.string.pref_common_select_application_title), 68);
    return true;
  }
}
