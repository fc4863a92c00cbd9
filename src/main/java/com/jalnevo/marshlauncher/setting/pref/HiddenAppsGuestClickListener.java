/*
 * Opens ChoseAppsActivity to pick the apps hidden in guest mode, seeding it with the current list
 * from SettingsPreferences and titling it from a string resource.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;

import com.jalnevo.marshlauncher.ChoseAppsActivity;
import com.jalnevo.marshlauncher.LauncherSetting;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.PackageUtils;

final class HiddenAppsGuestClickListener implements Preference.OnPreferenceClickListener {
  final CommonSecurityAndPrivacyPrefActivity activity;

  HiddenAppsGuestClickListener(CommonSecurityAndPrivacyPrefActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.trackClick(preference);
    // PackageUtils joins the saved apps into one string; the launcher's own package plus ";" is
    // passed separately, and the last argument is 71 where SelectAppsClickListener passes 68.
    ChoseAppsActivity.startForResult(this.activity, PackageUtils.joinPackageNames(SettingsPreferences
        .getGuestHiddenApps(this.activity)), this.activity.getPackageName() + ";",
        this.activity.getString(R.string.pref_common_set_hidden_apps_for_guest_mode_title), 71);
    return true;
  }
}
