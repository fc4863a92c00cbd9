/*
 * Returns fixed values naming one launcher: its settings provider authority, package name and
 * display label, as a LauncherProfile passed to WorkspaceBackup.loadFavorites as importingFrom.
 */
package com.jalnevo.marshlauncher.provider;

public final class SecLauncherProfile extends LauncherProfile {

    private final String settingsAuthority = "com.sec.android.app.launcher.settings";
    private final String packageName = "com.sec.android.app.launcher";
    private final String label = "Sec Launcher";

    @Override
    public final String getSettingsAuthority() {
        return settingsAuthority;
    }

    @Override
    public final String getPackageName() {
        return packageName;
    }

    @Override
    public final String getLabel() {
        return label;
    }
}
