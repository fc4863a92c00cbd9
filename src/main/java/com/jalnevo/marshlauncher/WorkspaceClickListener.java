/*
 * Click handler that makes the workspace try to snap to its current page whenever the view is
 * clicked.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class WorkspaceClickListener implements View.OnClickListener {
   WorkspaceClickListener(Workspace workspace) {
      this.workspace = workspace;
   }

   @Override
   public final void onClick(View view) {
      this.workspace.trySnapToCurrentPage();
   }

   final Workspace workspace;
}
