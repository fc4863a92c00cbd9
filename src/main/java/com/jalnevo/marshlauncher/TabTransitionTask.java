package com.jalnevo.marshlauncher;

import android.view.View;

/**
 * Switches the drawer to another content type after a tab change: applies the type, updates the
 * tab strip and the A-Z bar, reloads the current page and fades the pages in over duration ms.
 */
final class TabTransitionTask implements Runnable {
    final AppsCustomizeTabHost host;
    final ContentType type;
    final int duration;

    TabTransitionTask(AppsCustomizeTabHost host, ContentType type, int duration) {
        this.host = host;
        this.type = type;
        this.duration = duration;
    }

    @Override
    public final void run() {
        AppsCustomizeTabHost.onTabChangedStart();
        host.applyContentType(type);
        host.updateTabsVisibility(type);
        host.updateRulerVisibility(type);
        AppsCustomizeTabHost.reloadCurrentPage(host);
        View content = host.contentPane;
        // Alpha goes to 0 first, so the fade starts from invisible even if an earlier fade was
        // still running.
        content.setAlpha(0.0f);
        // duration is in milliseconds; the animation starts on its own, without a start() call.
        content.animate().alpha(1.0f).setDuration(duration);
    }
}
