/*
 * After recording the click, checks whether the primary checkbox of LauncherSetting is checked; if
 * so it unchecks the secondary checkbox and passes the primary one to
 * LauncherSetting.handleCheckBoxPreference, whose result is returned.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class CheckboxGroupPrefClickListener implements Preference.OnPreferenceClickListener
{
    final LauncherSetting setting;

    CheckboxGroupPrefClickListener(LauncherSetting ls)
    {
        super();
        setting = ls;
    }

    public final boolean onPreferenceClick(Preference p1)
    {
        boolean flag = false;
        LauncherSetting.trackPreferenceClick(p1);

        // When the primary box is unchecked nothing else runs and false is returned.
        if(setting.primaryCheckPref.isChecked()) {
        	// The secondary preference may be absent, so it is cleared only when non-null.
        	if(setting.secondaryCheckPref != null) {
        		setting.secondaryCheckPref.setChecked(false);
        		setting.secondaryCheckPref.shouldCommit();
        	}
        	
        	flag = LauncherSetting.handleCheckBoxPreference(((
                Context) (setting)), (CheckBoxPreference)setting.primaryCheckPref);
        }
        
        return flag;
    }
}
