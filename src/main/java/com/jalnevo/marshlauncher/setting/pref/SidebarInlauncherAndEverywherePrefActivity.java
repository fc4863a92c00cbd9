/*
 * Hosts the combined settings for the sidebar inside the launcher and everywhere, loaded from one
 * XML resource. onCreate looks up each preference by key and attaches its listener class, and
 * those listeners reach back into the package-private fields here to read the switch state, sync
 * the opacity seek bar with the transparent checkbox, and update the in-launcher color. The
 * DragHandleController that AdjustHandleClickListener creates is kept in sidebarWindow so a
 * configuration change can resize the visible handle. onDestroy nulls each reference field.
 */
package com.jalnevo.marshlauncher.setting.pref;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.MenuItem;

import com.android.colorpicker.ColorPickerPreference;
import com.b.a.b_2;
import com.jalnevo.marshlauncher.LauncherSetting;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.setting.sub.IconListPreference;
import com.jalnevo.marshlauncher.util.PackageUtils;
import com.jalnevo.sidebar.ui.DragHandleController;
import com.jalnevo.sidebar.ui.SeekBarPreference;

public class SidebarInlauncherAndEverywherePrefActivity extends PreferenceActivity {
  /**
   * Package-private so SidebarStyleChangeListener can update it when the style changes; onCreate
   * uses it without a null check for non-premium users.
   */
  ColorPickerPreference inLauncherColorPreference;
  
  private ColorPickerPreference everywhereColorPreference;
  private Preference adjustHandlePreference;
  /**
   * Null until the adjust-handle preference is clicked, and replaced on each click.
   */
  DragHandleController sidebarWindow;
  /**
   * Package-private so DragHandleTransparentClickListener can set its progress; null if the XML
   * lacks the key.
   */
  SeekBarPreference dragHandleOpacityPreference;
  /**
   * Read by DragHandleEnableListener to compare the old switch state with the new value.
   */
  SwitchPreference dragHandleEnablePreference;
  /**
   * Unticked by DragHandleOpacityListener whenever a nonzero opacity is chosen.
   */
  CheckBoxPreference dragHandleTransparentPreference;
  private boolean isPremium = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The loading flag is set false while the XML is inflated and true afterwards; keep both calls
    // around addPreferencesFromResource.
    LauncherSetting.setLoading(false);
    addPreferencesFromResource(R.xml.settings_sidebar_inlauncher_and_everywhere);
    LauncherSetting.setLoading(true);
    
    isPremium = PackageUtils.hasPremiumKey(this, "com.jalnevo.prime", "com.jalnevo.PREMIUN_KEY");
    
    // Most lookups below are null-checked before a listener is attached, so a key missing from the
    // XML just skips that listener.
    IconListPreference sidebarStylePreference = (IconListPreference)findPreference("pref_sidebar_style");
    if (sidebarStylePreference != null) {
      sidebarStylePreference.setOnPreferenceChangeListener(new SidebarStyleChangeListener(this));
    }
    
    inLauncherColorPreference = (ColorPickerPreference)this
        .findPreference("pref_side_bar_inlauncher_background_color");
    
    Preference preference = findPreference("pref_enable_allow_swipe_left");
    if (preference != null) {
      // The key must name a CheckBoxPreference, or this cast throws ClassCastException.
      CheckBoxPreference googleNowCheckbox = (CheckBoxPreference) preference;
      preference.setOnPreferenceClickListener(new SidebarInlauncherAndEverywhereGoogleNowClickListener(this, googleNowCheckbox));
    }
    
    everywhereColorPreference = (ColorPickerPreference)this
        .findPreference("pref_side_bar_background_color");
    
    PreferenceScreen dragHandleScreen = (PreferenceScreen)this.findPreference("sidebar_drag_handle_setting");
    if (dragHandleScreen != null) {
      dragHandleScreen.setOnPreferenceClickListener(new DragHandleSettingClickListener(this, dragHandleScreen));
    }
    
    dragHandleTransparentPreference = (CheckBoxPreference)findPreference("pref_drag_handle_transparent");
    if (dragHandleTransparentPreference != null) {
      dragHandleTransparentPreference.setOnPreferenceClickListener(new DragHandleTransparentClickListener(this));
    }
    
    dragHandleEnablePreference = (SwitchPreference) findPreference("drag_handle_enable");
    if (dragHandleEnablePreference != null) {
      dragHandleEnablePreference.setOnPreferenceChangeListener(new DragHandleEnableListener(this));
    }
    
    adjustHandlePreference = findPreference("adjust_handle");
    if (adjustHandlePreference != null) {
      adjustHandlePreference.setOnPreferenceClickListener(new AdjustHandleClickListener(this));
    }
    
    dragHandleOpacityPreference = (SeekBarPreference)findPreference("drag_handle_opacity"); 
    if (dragHandleOpacityPreference != null) {
      // The seek bar is set from the stored opacity before its change listener is attached, so it
      // starts at the saved value.
      dragHandleOpacityPreference.setProgress(SettingsPreferences.getToucherDragHandleOpacity(this));
      dragHandleOpacityPreference.setOnPreferenceChangeListener(new DragHandleOpacityListener(this));
    }
    
    // Without a premium key, the in-launcher color preference gets the Pro layout and is marked by
    // LauncherSetting; this dereferences the field unguarded.
    if(!isPremium) {
      inLauncherColorPreference.setLayoutResource(R.layout.preference_layout_pro);
      LauncherSetting.markProPreference(this, inLauncherColorPreference);
    }
    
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
    // Clicks on either color preference also log their key; both are compared by reference to the
    // objects found in onCreate.
    if (preference == inLauncherColorPreference) {
      LauncherSetting.logPreferenceKey(preference.getKey());
    } else if (preference == everywhereColorPreference) {
      LauncherSetting.logPreferenceKey(preference.getKey());
    }
    return super.onPreferenceTreeClick(preferenceScreen, preference);
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    
    // Only a controller that exists and is currently shown is resized after a configuration
    // change.
    if (sidebarWindow != null && sidebarWindow.isShown()) {
      sidebarWindow.resizeHandle();
    }
  }
  
  @Override
  protected void onDestroy() {
     // Nulling the fields after super.onDestroy drops the activity's hold on the preferences and
     // the controller.
     super.onDestroy();
     inLauncherColorPreference = null;
     everywhereColorPreference = null;
     adjustHandlePreference = null;
     sidebarWindow = null;
     dragHandleOpacityPreference = null;
     dragHandleEnablePreference = null;
     dragHandleTransparentPreference = null;
  }
}
