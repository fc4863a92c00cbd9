/*
 * The whole screen is one Switch built in code, starting from the stored drag handle setting. Each
 * checked change goes straight to the default preferences, and a separate click listener is
 * attached as well.
 */
package com.jalnevo.sidebar;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

/**
 * The sidebar-everywhere switch: it saves the drag handle setting, then its click starts (300) or
 * stops (301) the sidebar in LauncherService.
 */
public class SidebarSettingsActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Switch toggle = new Switch(this);
        toggle.setText(R.string.sidebar_everywhere);
        toggle.setChecked(SettingsPreferences.isDragHandleEnabled(this));
        toggle.setOnCheckedChangeListener(this);
        toggle.setOnClickListener(new SidebarToggleListener(this));
        setContentView(toggle);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // commit() writes synchronously, and a Switch toggles before it calls its click listener,
        // so the new value is saved by the time that listener runs.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("drag_handle_enable", checked).commit();
    }
}
