/*
 * Runnable that resets the shared overview state and calls ensureDefaultScreen, but only when
 * adjacent fading is suppressed and the workspace is not in overview.
 */
package com.jalnevo.marshlauncher;

final class OverviewExitTask implements Runnable {
   OverviewExitTask(Workspace workspace) {
      this.workspace = workspace;
   }

   @Override
   public final void run() {
      if(this.workspace.suppressAdjacentFade && this.workspace.workspaceState != WorkspaceState.OVERVIEW) {
         Workspace.resetOverviewState();
         this.workspace.ensureDefaultScreen();
      }

   }

   final Workspace workspace;
}
