/*
 * Runs LauncherModel.checkItemInfo for one id and item while holding LauncherModel.bgLock, so the
 * check cannot interleave with other code synchronized on that lock.
 */
package com.jalnevo.marshlauncher;

final class ItemInsertRunnable implements Runnable {
    private final long itemId;
    private final AppEntry2 item;
    private final StackTraceElement[] stackTrace;

    ItemInsertRunnable(final long itemId, final AppEntry2 item, final StackTraceElement[] stackTrace) {
        this.itemId = itemId;
        this.item = item;
        this.stackTrace = stackTrace;
    }

    @Override
    public final void run() {
        synchronized (LauncherModel.bgLock) {
            LauncherModel.checkItemInfo(this.itemId, this.item, this.stackTrace);
        }
    }
}
