/*
 * Logs a click on the lock-pattern preference and launches ChooseLockPattern from the security and
 * privacy activity.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.preference.Preference;

import com.jalnevo.marshlauncher.LauncherSetting;
import com.jalnevo.marshlauncher.locker.ChooseLockPattern;

final class LockPatternClickListener implements Preference.OnPreferenceClickListener {
  final CommonSecurityAndPrivacyPrefActivity activity;

  LockPatternClickListener(CommonSecurityAndPrivacyPrefActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.trackClick(preference);
    ChooseLockPattern.launch(this.activity);
    // True consumes the click, so the activity's onPreferenceTreeClick is not invoked for it.
    return true;
  }
}
