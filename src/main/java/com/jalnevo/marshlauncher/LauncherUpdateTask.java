/*
 * Runnable that makes the workspace's launcher update its views when it is posted or run later.
 */
package com.jalnevo.marshlauncher;

final class LauncherUpdateTask implements Runnable {
   LauncherUpdateTask(Workspace workspace) {
      this.workspace = workspace;
   }

   @Override
   public final void run() {
      this.workspace.launcher.updateViews();
   }

   final Workspace workspace;
}
