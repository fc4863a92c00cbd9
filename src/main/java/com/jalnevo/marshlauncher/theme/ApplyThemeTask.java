/*
 * Runs the apply step for IconThemeApplyActivity. It stores the chosen theme's label and package
 * name in SettingsPreferences, then sets the wallpaper bundled in that theme package when the
 * package names one.
 */
package com.jalnevo.marshlauncher.theme;

import android.content.Context;
import android.content.res.Resources;

import com.jalnevo.marshlauncher.LauncherApplication;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.PackageUtils;

final class ApplyThemeTask implements Runnable {
  final IconThemeApplyActivity activity;

  ApplyThemeTask(IconThemeApplyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // These are saved before the wallpaper lookup, so the theme stays chosen even when the steps
    // below throw.
    SettingsPreferences.setThemeAppName(activity, activity.appLabel);
    SettingsPreferences.setThemePackageName(activity, activity.packageName);
    String pkgName = activity.packageName;
    // Apply the wallpaper bundled with the theme package, if it declares one
    try {
      Context themeContext = activity.createPackageContext(pkgName,
          Context.CONTEXT_IGNORE_SECURITY);
      final Resources r = themeContext.getResources();
      // getIdentifier returns 0 for a missing resource, hence the > 0 checks. The string's value
      // is itself the name of a drawable in the same package, which is looked up next.
      final int bgStringId = r.getIdentifier("theme_wallpaper", "string", pkgName);
      if (bgStringId > 0) {
        String fileName = r.getString(bgStringId);
        int themeBgId = r.getIdentifier(fileName, "drawable", pkgName);
        if (themeBgId > 0) {
          PackageUtils.setWallpaper(LauncherApplication.getAppContext(), r, themeBgId);
        }
      }
    } catch (Exception e) {
      // Any failure, such as a package that is no longer installed or a missing resource, is
      // printed and ignored; the saved preferences stay as written.
      e.printStackTrace();
    }
  }
}
