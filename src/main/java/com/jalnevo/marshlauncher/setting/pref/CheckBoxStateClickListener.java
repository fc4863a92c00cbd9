package com.jalnevo.marshlauncher.setting.pref;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

/**
 * Click listener bound to one security and privacy checkbox; it keeps the activity and checkbox
 * references and consumes each click.
 */
final class CheckBoxStateClickListener implements Preference.OnPreferenceClickListener {
  private final CheckBoxPreference checkBox;
  final CommonSecurityAndPrivacyPrefActivity activity;

  CheckBoxStateClickListener(CommonSecurityAndPrivacyPrefActivity activity, CheckBoxPreference preference) {
    this.activity = activity;
    this.checkBox = preference;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    this.checkBox.isChecked();
    // Returning true marks the click as handled, so the activity's onPreferenceTreeClick is not
    // called for it.
    return true;
  }
}
