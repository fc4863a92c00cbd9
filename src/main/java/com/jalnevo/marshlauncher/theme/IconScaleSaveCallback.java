/*
 * Stores the icon scale chosen in the seek bar dialog and refreshes the preference summary to
 * match.
 */
package com.jalnevo.marshlauncher.theme;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;

final class IconScaleSaveCallback extends k {
  final IconScaleClickListener parent;

  private final SharedPreferences prefs;
    private final SeekBar seekBar;
    private final Preference preference;

  IconScaleSaveCallback(IconScaleClickListener parent, SharedPreferences sp, SeekBar seekBar, Preference preference) {
    this.parent = parent;
    this.prefs = sp;
    this.seekBar = seekBar;
    this.preference = preference;
  }

  @Override
  public final void a(f dialog) {
    super.a(dialog);
    // Integer division runs first: progress 51 → 25 + 60 = 85 → 0.85, so each percent covers two
    // progress steps. The summary below uses the same formula, so the stored value and the label
    // agree.
    prefs.edit().putFloat("pref_color_app_icon_scale", (float) ((((seekBar.getProgress() / 2) + 60) / 100.0))).commit();
    preference.setSummary(String.valueOf(seekBar.getProgress() / 2 + 60) + "%");
  }
}
