/*
 * Applies the installed theme at one list position once the view reports that its package is no
 * longer busy, polling every 500 ms until then. When the chosen package differs from the current
 * one, it broadcasts an apply intent carrying the package and the theme name. It then moves the
 * applied flag from the old entry to the new one. Every run that gets past the busy check ends by
 * refreshing the list.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.content.Intent;

import com.jalnevo.marshlauncher.theme.store.model.ThemeInfo;

final class ThemeApplyRunnable implements Runnable {
    final ThemeInstalledView installedView;
    private final int position;

    ThemeApplyRunnable(ThemeInstalledView themeInstalledView, int i) {
        this.installedView = themeInstalledView;
        this.position = i;
    }

    public final void run() {
        boolean isDifferent;
        int intValue;
        ThemeInfo themeInfo = (ThemeInfo) this.installedView.themes.get(this.position);
        if (this.installedView.isThemeBusy(themeInfo.packageName)) {
            // Retry until the theme is ready to be applied
            this.installedView.pending = true;
            this.installedView.handler.postDelayed(this, 500);
            return;
        }
        this.installedView.pending = false;
        try {
            String str = this.installedView.currentPackage;
            // With no current package, nothing is broadcast or flagged and only the list refresh
            // runs.
            if (this.installedView.currentPackage != null) {
                if (this.installedView.currentPackage.equals(themeInfo.packageName)) {
                    isDifferent = false;
                } else {
                    isDifferent = true;
                }
                if (isDifferent) {
                    Intent intent = new Intent("com.jalnevo.ACTION_APPLY_THEME");
                    intent.putExtra("EXTRA_THEME_PKG", themeInfo.packageName);
                    intent.putExtra("EXTRA_THEME_NAME", themeInfo.themeName);
                    this.installedView.context.sendBroadcast(intent);
                }
                // The old entry's index comes from positionByName, with an unknown current package
                // falling back to index 1. Example: with the current theme at 3 and position 5
                // applied, entry 3 is cleared and entry 5 is flagged.
                if (this.installedView.positionByName.get(this.installedView.currentPackage) != null) {
                    intValue = ((Integer) this.installedView.positionByName.get(this.installedView.currentPackage)).intValue();
                } else {
                    intValue = 1;
                }
                ((ThemeInfo) this.installedView.themes.get(intValue)).category = false;
                this.installedView.currentPackage = themeInfo.packageName;
                themeInfo.category = true;
            }
        } catch (Exception e) {
        }
        ThemeInstalledView.refreshList(this.installedView);
    }
}
