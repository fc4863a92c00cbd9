/*
 * Runnable that makes a view VISIBLE and then runs an optional end action. Either may be null and
 * is then skipped, and the action always runs after the view is shown.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class ViewShowTask implements Runnable {
   ViewShowTask(Workspace workspace, View view, Runnable endAction) {
      this.workspace = workspace;
      this.view = view;
      this.endAction = endAction;
   }

   final Workspace workspace;

   @Override
   public final void run() {
      if(this.view != null) {
         this.view.setVisibility(0);
      }

      if(this.endAction != null) {
         this.endAction.run();
      }

   }

   private final View view;
   private final Runnable endAction;
}
