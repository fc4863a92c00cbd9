/*
 * Backup agent whose onCreate adds no helpers and does not call super.
 */
package com.jalnevo.marshlauncher;

import android.app.backup.BackupAgentHelper;

public class LauncherBackupAgentHelper extends BackupAgentHelper {
    @Override
    public void onCreate() {
    }
}
