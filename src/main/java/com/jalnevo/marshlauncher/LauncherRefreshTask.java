/*
 * Runnable that asks the workspace's launcher to refresh, passing true and then false as its two
 * flags.
 */
package com.jalnevo.marshlauncher;

final class LauncherRefreshTask implements Runnable {
   final Workspace workspace;

   LauncherRefreshTask(Workspace workspace) {
      this.workspace = workspace;
   }

   @Override
   public final void run() {
      this.workspace.launcher.refresh(true, false);
   }
}
