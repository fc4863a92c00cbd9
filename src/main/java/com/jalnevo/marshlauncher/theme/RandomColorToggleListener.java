/*
 * Click listener that ColorThemeConfigActivity.onCreate attaches to the random color checkbox; it
 * holds the color editor preference that it toggles.
 */
package com.jalnevo.marshlauncher.theme;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

/**
 * Enables the color editor preference only while random color is unchecked.
 */
final class RandomColorToggleListener
  implements Preference.OnPreferenceClickListener {
  final ColorThemeConfigActivity activity;
  private final Preference preference;

  RandomColorToggleListener(ColorThemeConfigActivity activity, Preference p) {
    this.activity = activity;
    preference = p;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    // A CheckBoxPreference flips its checked state before this listener runs, so checked is the
    // new value. The parameter is the checkbox, while the field is the editor.
    final boolean checked = ((CheckBoxPreference) preference).isChecked();
    this.preference.setEnabled(!checked);
    return true;
  }
}
