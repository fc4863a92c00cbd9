/*
 * Switches the store's tab host when a tab radio button is checked, setting the action bar title,
 * selecting the tab by a tag registered in TabHostSetupTask, and updating the menu.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.widget.RadioGroup;

import com.jalnevo.marshlauncher.R;

final class TabCheckedChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener
{
    final TabHostSetupTask host;
 
    TabCheckedChangeListener(TabHostSetupTask task)
    {
        this.host = task;
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // Ids other than the four tab buttons leave the title, tab and menu unchanged.
        switch(i)
        {
        case R.id.theme_tab:
            host.activity.actionBar.setTitle(R.string.play_theme_tab_title);
            host.activity.tabHost.setCurrentTabByTag("THEME");
            host.activity.updateMenu(false);
            break;

        case R.id.lock_tab:
            host.activity.actionBar.setTitle(R.string.play_lock_tab_title);
            host.activity.tabHost.setCurrentTabByTag("LOCKER");
            host.activity.updateMenu(false);
            break;

        case R.id.wallpaper_tab:
        	host.activity.actionBar.setTitle(R.string.play_wallpaper_tab_title);
        	host.activity.tabHost.setCurrentTabByTag("WALLPAPER");
        	host.activity.updateMenu(false);
            break;
        
        case R.id.apps_tab:
        	host.activity.actionBar.setTitle(R.string.play_apps_tab_title2);
        	host.activity.tabHost.setCurrentTabByTag("APPS");
        	// Only the apps tab passes true to updateMenu; the other three tabs pass false.
        	host.activity.updateMenu(true);
            break;
        }
    }
}
