/*
 * Requests a new layout of the tab widget and then makes the tabs container fully opaque.
 */
package com.jalnevo.marshlauncher;

final class TabHostLayoutRunnable implements Runnable {
    final EditModeTabHost host;
    TabHostLayoutRunnable(EditModeTabHost editModeTabHost) {
        host = editModeTabHost;
    }

    public final void run() {
        host.tabWidget.requestLayout();
        host.tabsContainer.setAlpha(1.0f);
    }
}
