package com.jalnevo.marshlauncher;

/**
 * A drawer list page that rebuilds its suggestions (Workspace2) or its columns (AllAppsPage)
 * when the launcher says its apps or grid changed.
 */
interface RefreshListener {
    /**
     * No argument tells an apps change from a grid change; both arrive alike.
     */
    void onRefresh();
}
