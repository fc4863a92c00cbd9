/*
 * On tap, records the click, then launches the wallpaperClass activity through PackageUtils if the
 * wallpaperPackage package is installed, and otherwise starts the bundled LOLiveWallpaper
 * activity; false is returned either way.
 */
package com.jalnevo.marshlauncher;

import android.content.Intent;
import android.preference.Preference;

import com.jalnevo.marshlauncher.util.PackageUtils;
import com.jalnevo.wallpaper.LOLiveWallpaper;

final class WallpaperPrefClickListener implements Preference.OnPreferenceClickListener
{
    final String wallpaperClass = "com.kk.wallpaper.main.MainWallpaper"; 
    final String wallpaperPackage ="com.kk.wallpaper";
    final LauncherSetting setting;

    WallpaperPrefClickListener(LauncherSetting ls)
    {
        super();
        setting = ls;
    }

    public final boolean onPreferenceClick(Preference p1)
    {
        LauncherSetting.trackPreferenceClick(p1);
        
        if (PackageUtils.isPackageInstalled(setting,wallpaperPackage)) {
        	com.jalnevo.marshlauncher.util.PackageUtils.launchActivity(setting, wallpaperPackage, wallpaperClass);
        } else {
        	// 使用默认的实现
			Intent intent = new Intent(setting,LOLiveWallpaper.class);
			// An explicit intent, so it targets LOLiveWallpaper inside this app.
			setting.startActivity(intent);
        }
        return false;
    }
}
