/*
 * Preference screen for the color theme, with OK and Cancel buttons in a list footer. onCreate
 * copies every theme preference into fields. Preference widgets store each edit at once, so Cancel
 * and Back call saveSettings to write that copy back and undo the edits. onSharedPreferenceChanged
 * sets changed for any of the theme keys, and OkClickListener reads it. The icon scale and random
 * color preferences get their own click listeners, which work on this activity's default
 * SharedPreferences.
 */
package com.jalnevo.marshlauncher.theme;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

/**
 * Settings activity for configuring the color theme. This is preference based UI
 * except a cancel/ok option panel is added below the list view.
 */
public class ColorThemeConfigActivity
  extends PreferenceActivity
  implements SharedPreferences.OnSharedPreferenceChangeListener
{
  /**
   * Set to true whenever one of the theme keys handled in onSharedPreferenceChanged is written;
   * OK then has the launcher draw its icons again.
   */
  boolean changed;
  /**
   * Holds what SettingsPreferences.isThemePackageNameColor returned in onCreate; when it is true,
   * disableThemePackageNameColor has already been called.
   */
  private boolean needsUpdate = false;

  // Preset theme colors
  public static final int presetColors[] = {
    0xFF009688,
    0xFF5677FC,
    0xFF9C27B0,
    0xFFE91E63,
    0xFF259B24,
    0xFFFF9800,
    0xFFFFEB3B,
    0xFF673AB7,
    0xFF607D8B,
    0xFF03A9F4
  };

  /**
   * These fields are filled once in onCreate and not updated afterwards, so saveSettings restores
   * the values from when the screen opened.
   */
  private boolean randomColor;
  private int themeColor;
  private String belowTheme;
  private String maskTheme;
  private String uponTheme;
  private String filterTheme;
  private float iconScale;

  private View buttonPanel;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.color_theme_config);

    // Add a static footer to have the ok/cancel buttons appear below the prefs
    buttonPanel = getLayoutInflater().inflate(R.layout.buttom_ok_cancel_panel, null);
    // The footer is added after the last preference row, so the buttons scroll with the list.
    setListFooter(buttonPanel);
    buttonPanel.findViewById(R.id.button_ok).setOnClickListener(new OkClickListener(this));
    buttonPanel.findViewById(R.id.button_cancel).setOnClickListener(new CancelClickListener(this));

    final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
    randomColor = sp.getBoolean("pref_color_theme_color_random", false);
    themeColor = sp.getInt("pref_color_theme_color", -1);
    belowTheme = sp.getString("pref_color_theme_below", "none");
    maskTheme = sp.getString("pref_color_theme_mask", "none");
    uponTheme = sp.getString("pref_color_theme_upon", "none");
    filterTheme = sp.getString("pref_color_theme_filter", "0");

    // Theme icon scale
    iconScale = sp.getFloat("pref_color_app_icon_scale", 0.85f);
    needsUpdate = SettingsPreferences.isThemePackageNameColor(this);
    if (needsUpdate) {
      SettingsPreferences.disableThemePackageNameColor(this);
    }

    // Disable the color picker while a random color is selected
    final Preference colorRandom = findPreference("pref_color_theme_color_random");
    final Preference colorEditor = findPreference("pref_color_theme_color");
    // The editor starts disabled when random color is already checked, and
    // RandomColorToggleListener keeps it in step on later clicks. The cast needs this key to be a
    // CheckBoxPreference in the XML.
    colorEditor.setEnabled(!((CheckBoxPreference)colorRandom).isChecked());
    colorRandom.setOnPreferenceClickListener(new RandomColorToggleListener(this, colorEditor));

    // Icon scale
    final Preference icon_scale = findPreference("pref_color_app_icon_scale");
    // The null check lets the preference XML leave out the icon scale entry.
    if (icon_scale != null) {
      // The summary shows the stored scale as a whole percent, for example 0.85 * 100 = 85 →
      // "85%"; the int cast drops any fraction.
      int scale = (int) (iconScale * 100);
      icon_scale.setSummary(scale + "%");
      icon_scale.setOnPreferenceClickListener(new IconScaleClickListener(this, icon_scale));
    }

    // Register to listen for changes in the shared prefs
    PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
  }

  @Override protected void onResume() {
    super.onResume();
    ActivityTracker.onResume(this);
  }

  @Override protected void onPause() {
    super.onPause();
    ActivityTracker.onPause(this);
  }

  @Override protected void onStart() {
    super.onStart();
  }

  @Override protected void onStop() {
    super.onStop();
  }

  @Override public void onBackPressed() {
    // Back reverts the same way Cancel does: the copied values are written back before the screen
    // closes.
    saveSettings();
    finish();
    super.onBackPressed();
  }

  /**
   * Writes the copied fields back with commit, which writes synchronously. Each write that alters
   * a value also reaches onSharedPreferenceChanged while this activity is registered.
   */
  final void saveSettings() {
    final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
    final SharedPreferences.Editor ed = sp.edit();
    ed.putBoolean("pref_color_theme_color_random", randomColor);
    ed.putInt("pref_color_theme_color", themeColor);
    ed.putString("pref_color_theme_below", belowTheme);
    ed.putString("pref_color_theme_mask", maskTheme);
    ed.putString("pref_color_theme_upon", uponTheme);
    ed.putString("pref_color_theme_filter", filterTheme);

    // Theme icon scale
    ed.putFloat("pref_color_app_icon_scale", iconScale);
    ed.commit();
  }

  // Called each time a preference is changed
  @Override
  public void onSharedPreferenceChanged(SharedPreferences sp,
                                        String key) {
    // Any of the seven keys that saveSettings writes marks the screen as changed; other keys leave
    // the flag as it is.
    if (key.equals("pref_color_theme_below")) {
      changed = true;
      String value = sp.getString(key, "");
    } else if (key.equals("pref_color_theme_color")) {
      changed = true;
    } else if(key.equals("pref_color_theme_color_random")) {
      changed = true;
    } else if(key.equals("pref_color_theme_mask")) {
      changed = true;
    } else if(key.equals("pref_color_theme_upon")) {
      changed = true;
    } else if (key.equals("pref_color_theme_filter")) {
      changed = true;
    } else if (key.equals("pref_color_app_icon_scale")) {
      changed = true;
    }
  }
}
