/*
 * Returns fixed values naming one launcher: its settings provider authority, package name and
 * display label, as a LauncherProfile that WorkspaceBackup.loadFavorites can receive as
 * importingFrom.
 */
package com.jalnevo.marshlauncher.provider;

public final class AospLauncherProfile extends LauncherProfile {

    private final String settingsAuthority = "com.android.launcher2.settings";
    private final String packageName = "com.android.launcher";
    private final String label = "Native Launcher";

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
