package com.jalnevo.marshlauncher.provider;

/**
 * One row of another launcher's favorites table, as WorkspaceBackup reads and writes it. The byte
 * constructor only forwards to the private one.
 */
final class FavoriteInfo {
    public long id;
    public int itemType;
    public int container;
    public int screen;
    public int cellX;
    public int cellY;
    public int spanX;
    public int spanY;
    public String title;
    public String intent;
    public int iconType;
    public String iconPackage;
    public String iconResource;
    public byte[] icon;
    /**
     * The backup this row belongs to, set once by the constructor.
     */
    final WorkspaceBackup owner;

    private FavoriteInfo(WorkspaceBackup workspaceBackup) {
        this.owner = workspaceBackup;
    }

    /**
     * The byte argument is never read; this constructor only differs in signature from the private
     * one.
     */
    FavoriteInfo(WorkspaceBackup workspaceBackup, byte b) {
        this(workspaceBackup);
    }
}
