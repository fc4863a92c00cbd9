package com.jalnevo.marshlauncher;

/**
 * Run after the drawer's tab strip got its width: lays the strip out again and shows it (it
 * starts transparent).
 */
final class TabLayoutTask implements Runnable {
    final AppsCustomizeTabHost host;

    TabLayoutTask(AppsCustomizeTabHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // The layout request comes before alpha 1 undoes the transparent start.
        host.tabWidget.requestLayout();
        host.tabsContainer.setAlpha(1.0f);
    }
}
