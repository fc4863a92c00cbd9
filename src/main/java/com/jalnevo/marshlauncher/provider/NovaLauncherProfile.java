/*
 * Returns fixed values naming one launcher: its settings authority, package name and display
 * label, as a LauncherProfile; only LegacyHotseatLauncherProfile changes how
 * WorkspaceBackup.loadFavorites adjusts rows.
 */
package com.jalnevo.marshlauncher.provider;

public final class NovaLauncherProfile extends LauncherProfile {

    private final String settingsAuthority = "com.teslacoilsw.launcher.settings";
    private final String packageName = "com.teslacoilsw.launcher";
    private final String label = "Nova Launcher";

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
