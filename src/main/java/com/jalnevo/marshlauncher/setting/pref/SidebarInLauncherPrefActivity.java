/*
 * Settings screen for the sidebar shown inside the launcher, loaded from the
 * settings_sidebar_in_launcher XML. onCreate wires the swipe-left checkbox to
 * SidebarInLauncherGoogleNowClickListener and, without a premium key, marks the background color
 * preference as a Pro item. onResume and onPause pass the activity to b_2, the home button
 * finishes the activity, and tree clicks are logged, with the background color preference also
 * logging its key.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import com.android.colorpicker.ColorPickerPreference;
import com.b.a.b_2;
import com.jalnevo.marshlauncher.LauncherSetting;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.util.PackageUtils;

public class SidebarInLauncherPrefActivity extends PreferenceActivity {
  
  private ColorPickerPreference backgroundColorPreference;
  /**
   * Set once in onCreate from PackageUtils.hasPremiumKey and read only there.
   */
  private boolean isPremium = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.settings_sidebar_in_launcher);
    
    isPremium = PackageUtils.hasPremiumKey(this, "com.jalnevo.prime", "com.jalnevo.PREMIUN_KEY");
    // Not null-checked, and onCreate calls methods on it when no premium key is found, so the XML
    // must define this key.
    backgroundColorPreference = (ColorPickerPreference)this.findPreference("pref_side_bar_inlauncher_background_color");
    Preference preference = this.findPreference("pref_enable_allow_swipe_left");
    if (preference != null) {
      preference.setOnPreferenceClickListener(new SidebarInLauncherGoogleNowClickListener(this, (CheckBoxPreference)preference));
    }
    // Show "Pro" mark on premium features
    if(!isPremium) {
      backgroundColorPreference.setLayoutResource(R.layout.preference_layout_pro);
      LauncherSetting.markProPreference(this, backgroundColorPreference);
    }
    
    // getActionBar() can return null, for instance under a theme without an action bar, hence the
    // guard.
    ActionBar actionBar = this.getActionBar();
    if (actionBar != null) {
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    b_2.b(this);
  }
  
  @Override
  protected void onPause() {
    super.onPause();

    b_2.a(this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home: {
        finish();
        return true;
      }
      default:
        return super.onOptionsItemSelected(item);
    }
  }
  
  @Override
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
    LauncherSetting.trackTreeClick(preference);
    // Reference comparison against the same object found in onCreate.
    if (preference == backgroundColorPreference) {
      LauncherSetting.logPreferenceKey(preference.getKey());
    }
    return super.onPreferenceTreeClick(preferenceScreen, preference);
  }
  
  @Override
  protected void onDestroy() {
     super.onDestroy();
     backgroundColorPreference = null;
  }
}
