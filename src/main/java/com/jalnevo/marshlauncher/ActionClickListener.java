/*
 * Records a preference click with LauncherSetting.trackPreferenceClick, then calls
 * LauncherSetting.rateApp on the stored settings activity; returning false reports the click as
 * not handled.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

final class ActionClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting setting;

    ActionClickListener(LauncherSetting ls)
    {
        super();
        setting = ls;
    }

    public final boolean onPreferenceClick(Preference p1)
    {
        LauncherSetting.trackPreferenceClick(p1);
        LauncherSetting.rateApp(setting);
        return false;
    }
}
