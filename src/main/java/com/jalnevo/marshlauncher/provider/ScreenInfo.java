/*
 * Holds one workspace screen's id and rank, tied to the WorkspaceBackup that created it; the byte
 * constructor argument is ignored.
 */
package com.jalnevo.marshlauncher.provider;

final class ScreenInfo {
    public long screenId;
    public int screenRank;
    final WorkspaceBackup owner;

    private ScreenInfo(WorkspaceBackup workspaceBackup) {
        this.owner = workspaceBackup;
    }

    ScreenInfo(WorkspaceBackup workspaceBackup, byte b) {
        this(workspaceBackup);
    }
}
