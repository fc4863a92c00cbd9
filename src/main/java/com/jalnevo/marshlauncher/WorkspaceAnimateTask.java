/*
 * Runnable that finishes a drop later. It first reports the drop as complete to the workspace with
 * the saved view, drag object and two flags, and then calls Workspace.finishDropAnimation.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class WorkspaceAnimateTask implements Runnable {
   WorkspaceAnimateTask(Workspace workspace, View view, DragObject dragObject, boolean animate, boolean force) {
      this.workspace = workspace;
      this.view = view;
      this.dragObject = dragObject;
      this.animate = animate;
      this.force = force;
   }

   @Override
   public final void run() {
      this.workspace.onDropCompleted(this.view, this.dragObject, this.animate, this.force);
      Workspace.finishDropAnimation(this.workspace);
   }

   final Workspace workspace;
   private final View view;
   private final DragObject dragObject;
   private final boolean animate;
   private final boolean force;
}
