/*
 * After recording the click, unchecks the primary checkbox whenever the secondary checkbox is
 * checked, so the two are not left checked at once; false is always returned.
 */
package com.jalnevo.marshlauncher;

import android.preference.Preference;

final class ClearCheckedPrefClickListener implements Preference.OnPreferenceClickListener
{

    final LauncherSetting setting;

    ClearCheckedPrefClickListener(LauncherSetting ls)
    {
        super();
        setting = ls;
    }

    public final boolean onPreferenceClick(Preference p1)
    {
        LauncherSetting.trackPreferenceClick(p1);

        if(setting.primaryCheckPref != null && setting.secondaryCheckPref.isChecked()) {
        	setting.primaryCheckPref.setChecked(false);
        	setting.primaryCheckPref.shouldCommit();
        }
        
        return false;
    }
}
