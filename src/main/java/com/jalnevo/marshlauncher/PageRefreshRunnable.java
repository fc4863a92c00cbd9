/*
 * Shows the workspace page number captured at construction, through launcher.workspace.showPage,
 * when run.
 */
package com.jalnevo.marshlauncher;

final class PageRefreshRunnable implements Runnable {
    final Launcher launcher;
    private final int page;
    
    PageRefreshRunnable(final Launcher launcher, final int page) {
        this.launcher = launcher;
        this.page = page;
    }
    
    @Override
    public final void run() {
        this.launcher.workspace.showPage(this.page);
    }
}
