/*
 * Runs the action picked in one installed launcher theme's dialog. The tapped item's tag text is
 * compared, ignoring case, with the apply, share, rate and uninstall labels. The dialog is
 * dismissed after every tap.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.d.CustomAlertDialog;
import com.jalnevo.marshlauncher.util.PackageUtils;

final class ThemeInstalledItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeInstalledView installedView;
    private final int position;
    private final String themeName;
    private final String packageName;
    private final CustomAlertDialog customAlertDialog;

    /**
     * Arguments are position, then theme name, then package name, which is the reverse name order
     * of the locker listener.
     */
    ThemeInstalledItemClickListener(ThemeInstalledView themeInstalledView, int i, String str, String str2, CustomAlertDialog customAlertDialog) {
        this.installedView = themeInstalledView;
        this.position = i;
        this.themeName = str;
        this.packageName = str2;
        this.customAlertDialog = customAlertDialog;
    }

    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        String obj = view.getTag().toString();
        if (obj.equalsIgnoreCase(this.installedView.context.getString(R.string.theme_apply))) {
            this.installedView.applyThemeAt(this.position);
        }
        if (obj.equalsIgnoreCase(this.installedView.context.getString(R.string.theme_share))) {
            PackageUtils.share(this.installedView.context, this.themeName, this.packageName);
        }
        if (obj.equalsIgnoreCase(this.installedView.context.getString(R.string.theme_rate))) {
            PackageUtils.openStorePage(this.installedView.context, this.packageName);
        }
        if (obj.equalsIgnoreCase(this.installedView.context.getString(R.string.theme_uninstall))) {
            // Uninstalling the applied theme first applies the entry at position 1, so the applied
            // theme moves off the package before its removal starts.
            if (TextUtils.equals(this.installedView.currentPackage, this.packageName)) {
                this.installedView.applyThemeAt(1);
            }
            PackageUtils.uninstallPackage(this.installedView.context, this.packageName);
        }
        this.customAlertDialog.dismiss();
    }
}
