package com.jalnevo.marshlauncher;

/**
 * Fills an empty desktop database from the workspace xml the receiver found (0: the default one).
 */
final class PreloadRunnable implements Runnable {
    final PreloadReceiver receiver;
    private final LauncherProvider provider;
    private final int workspaceId;

    PreloadRunnable(PreloadReceiver receiver, LauncherProvider provider, int workspaceId) {
        this.receiver = receiver;
        this.provider = provider;
        this.workspaceId = workspaceId;
    }

    @Override
    public final void run() {
        // The check for an empty database lies inside this provider call; the runnable adds no
        // check of its own.
        provider.loadDefaultFavoritesIfNecessary(workspaceId);
    }
}
