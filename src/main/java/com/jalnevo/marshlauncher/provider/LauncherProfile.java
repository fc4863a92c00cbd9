package com.jalnevo.marshlauncher.provider;

/**
 * Another launcher whose desktop can be imported: where its favorites provider is and how it is
 * named.
 */
public abstract class LauncherProfile {
    /**
     * The authority of the other launcher's favorites provider.
     */
    public abstract String getSettingsAuthority();

    public abstract String getPackageName();

    public abstract String getLabel();
}
