/*
 * Runs the action picked in one installed locker theme's dialog. The tapped item's tag text is
 * compared, ignoring case, with the localized apply, share, rate and uninstall labels. Each
 * matching action then runs for the position and package this listener was built with. The dialog
 * is dismissed after every tap, whether or not any label matched.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.d.CustomAlertDialog;
import com.jalnevo.marshlauncher.util.PackageUtils;

final class LockerInstalledItemClickListener implements AdapterView.OnItemClickListener {
    final LockerInstalledView installedView;
    private final int position;
    private final String packageName;
    private final String themeName;
    private final CustomAlertDialog dialog;

    /**
     * Arguments are position, then package name, then theme name; the launcher theme listener
     * takes the two names in the opposite order.
     */
    LockerInstalledItemClickListener(LockerInstalledView lockerInstalledView, int i, String str, String str2, CustomAlertDialog customAlertDialog) {
        this.installedView = lockerInstalledView;
        this.position = i;
        this.packageName = str;
        this.themeName = str2;
        this.dialog = customAlertDialog;
    }

    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        String obj = view.getTag().toString();
        if (obj.equalsIgnoreCase(this.installedView.context.getString(R.string.theme_apply))) {
            LockerInstalledView.applyTheme(this.installedView, this.position);
        }
        if (obj.equalsIgnoreCase(this.installedView.context.getString(R.string.btn_share))) {
            // With a null package name, sharing and rating fall back to the launcher's own app and
            // package instead of a theme package.
            if (this.packageName != null) {
                PackageUtils.share(this.installedView.context, this.themeName, this.packageName);
            } else {
                PackageUtils.shareApp(this.installedView.context);
            }
        }
        if (obj.equalsIgnoreCase(this.installedView.context.getString(R.string.theme_rate))) {
            if (this.packageName != null) {
                PackageUtils.openStorePage(this.installedView.context, this.packageName);
            } else {
                PackageUtils.openStorePage(this.installedView.context, this.installedView.context.getPackageName());
            }
        }
        if (obj.equalsIgnoreCase(this.installedView.context.getString(R.string.theme_uninstall))) {
            TextUtils.equals(LockerInstalledView.currentPackage, this.packageName);
            PackageUtils.uninstallPackage(this.installedView.context, this.packageName);
        }
        this.dialog.dismiss();
    }
}
