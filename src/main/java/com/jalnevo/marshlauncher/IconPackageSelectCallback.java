/*
 * Acts on the icon pack chosen in the theme picker. Choosing this launcher's own package restores
 * the editor's default icon. Any other package opens ChangeIconSelectActivity with that package's
 * name and label, so an icon can be chosen from it.
 */
package com.jalnevo.marshlauncher;

import android.content.Intent;

import com.jalnevo.marshlauncher.desktop.ChangeIconSelectActivity;
import com.jalnevo.marshlauncher.theme.ThemeCallback;
import com.jalnevo.marshlauncher.theme.ThemeItem;

final class IconPackageSelectCallback implements ThemeCallback {
    final IconChoiceCallback owner;
    IconPackageSelectCallback(IconChoiceCallback icnChoice) {
        owner = icnChoice;
    }

    public final void onThemeSelected(Object theObj) {
        ThemeItem thmItem = (ThemeItem) theObj;
        String pkgName = thmItem.getPackageName();
        String appName = thmItem.getLabel();
        try {
            (new StringBuilder(String.valueOf(appName))).append(" ").append(pkgName).toString();
        } catch (Exception e) {
        }
        // The launcher's own package needs no activity; the default icon is restored and the
        // method returns.
        if (pkgName.equals("com.jalnevo.marshlauncher")) {
            IconEditor.resetToDefaultIcon(owner.owner);
            return;
        }
        Intent intent = new Intent(owner.owner.launcher, ChangeIconSelectActivity.class);
        intent.putExtra("package_name", thmItem.getPackageName());
        intent.putExtra("app_name", thmItem.getLabel());
        // Starts the activity for result with request code 16, but only when the editor's launcher
        // is a Launcher; otherwise nothing happens.
        if (owner.owner.launcher instanceof Launcher) {
            owner.owner.launcher.startActivityForResult(intent, 16);
        }
    }
}
