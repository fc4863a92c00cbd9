/*
 * Click handler that calls addEmptyScreenWithRemove with the index just before the current page,
 * so on page 0 it passes -1.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class PreviousPageClickListener implements View.OnClickListener {
   PreviousPageClickListener(Workspace workspace) {
      this.workspace = workspace;
   }

   @Override
   public final void onClick(View view) {
      this.workspace.addEmptyScreenWithRemove(this.workspace.getCurrentPage() - 1);
   }

   final Workspace workspace;
}
