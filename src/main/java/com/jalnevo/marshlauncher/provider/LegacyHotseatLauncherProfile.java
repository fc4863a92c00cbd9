package com.jalnevo.marshlauncher.provider;

/**
 * A launcher that keeps its dock items in container -200 instead of the hotseat container -101;
 * WorkspaceBackup moves them into the hotseat when it reads them.
 */
public abstract class LegacyHotseatLauncherProfile extends LauncherProfile {
}
