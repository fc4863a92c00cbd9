/*
 * Runnable that sets the launcher's launching flag back to false when it runs.
 */
package com.jalnevo.marshlauncher;

final class ResetLaunchingFlagTask implements Runnable {
   ResetLaunchingFlagTask(Workspace workspace) {
      this.workspace = workspace;
   }

   @Override
   public final void run() {
      this.workspace.launcher.launching = false;
   }

   final Workspace workspace;
}
