/*
 * Wraps AppsCustomizePagedView.refresh in a Runnable so the refresh can be handed to anything that
 * runs Runnables.
 */
package com.jalnevo.marshlauncher;

final class WorkspaceRefreshRunnable
    implements Runnable
{
    final AppsCustomizePagedView view;

    WorkspaceRefreshRunnable(AppsCustomizePagedView appscustomizepagedview)
    {
        super();
        view = appscustomizepagedview;
    }

    public final void run()
    {
        view.refresh();
    }
}
