/*
 * Opens a dialog with a seek bar for the icon scale when its preference is clicked. The bar starts
 * from the stored pref_color_app_icon_scale, and IconScaleSeekListener updates the percent label
 * as it moves. IconScaleSaveCallback gets the same SharedPreferences, bar and preference so that
 * it can store the result.
 */
package com.jalnevo.marshlauncher.theme;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.j;
import com.jalnevo.marshlauncher.R;

final class IconScaleClickListener
  implements Preference.OnPreferenceClickListener {
  final ColorThemeConfigActivity activity;
    private final Preference preference;

  IconScaleClickListener(ColorThemeConfigActivity activity, Preference preference) {
    this.activity = activity;
    this.preference = preference;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    final ColorThemeConfigActivity parent = activity;
    final LayoutInflater inflater = parent.getLayoutInflater();
    final View panel = inflater.inflate(R.layout.preference_seekbar_drawericonsize, null);
    final SeekBar seekBar = (SeekBar) panel.findViewById(R.id.drawerIconSizeseekBar);
    final TextView valueText = (TextView) panel.findViewById(R.id.drawerIconSizetextView);

    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
    float iconScale = sp.getFloat("pref_color_app_icon_scale", 0.85f);
    int scale = (int) (iconScale * 100);
    valueText.setText(String.valueOf(scale) + "%");
    // Maps a percent to progress as (scale - 60) * 2, the inverse of progress / 2 + 60 used by the
    // listener and the save callback: 85% → 50, and 50 / 2 + 60 = 85.
    seekBar.setProgress((scale - 60) * 2);
    seekBar.setOnSeekBarChangeListener(new IconScaleSeekListener(this, valueText));

    new j(parent).a(R.string.pref_icon_scale_title)
        .a(panel)
        .d(R.string.cancel)
        .c(R.string.confirm)
        .a(new IconScaleSaveCallback(this, sp, seekBar, this.preference)).g();

    // Returning true marks the click as handled.
    return true;
  }
}
