/*
 * Tab content factory that returns the same EditModePagedView for every tag, so all tabs built
 * from it share one view.
 */
package com.jalnevo.marshlauncher;

import android.view.View;
import android.widget.TabHost;

final class TabContentFactoryImpl implements TabHost.TabContentFactory {
    final EditModeTabHost host;
    private final EditModePagedView view;

    TabContentFactoryImpl(EditModeTabHost tabHost, EditModePagedView tabMatchedView) {
        host = tabHost;
        view = tabMatchedView;
    }

    public final View createTabContent(String tag) {
        return view;
    }
}
