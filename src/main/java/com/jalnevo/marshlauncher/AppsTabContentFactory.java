package com.jalnevo.marshlauncher;

import android.view.View;
import android.widget.TabHost;

/**
 * Every drawer tab shows the same paged view; the tab only decides what it holds.
 */
final class AppsTabContentFactory implements TabHost.TabContentFactory {
    final AppsCustomizeTabHost host;
    final AppsCustomizePagedView content;

    AppsTabContentFactory(AppsCustomizeTabHost host, AppsCustomizePagedView content) {
        this.host = host;
        this.content = content;
    }

    @Override
    public final View createTabContent(String tag) {
        // Every tag returns the one shared view, so switching tabs never builds a new one.
        return content;
    }
}
