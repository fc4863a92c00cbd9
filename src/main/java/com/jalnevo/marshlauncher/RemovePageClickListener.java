/*
 * Click handler that deletes the page holding the clicked view, drops its id from the screen map
 * and the order list, and then saves the new order.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class RemovePageClickListener implements View.OnClickListener {
   RemovePageClickListener(Workspace workspace) {
      this.workspace = workspace;
   }

   @Override
   public final void onClick(View view) {
      // The clicked view must sit exactly three levels below its CellLayout page, or this cast
      // fails.
      CellLayout parent = (CellLayout)view.getParent().getParent().getParent();
      long screenId = this.workspace.getScreenIdAt(this.workspace.indexOfChild(parent));
      CellLayout layout = (CellLayout)this.workspace.screenLayouts.get(Long.valueOf(screenId));
      this.workspace.screenLayouts.remove(Long.valueOf(screenId));
      this.workspace.screenIds.remove(Long.valueOf(screenId));
      this.workspace.removeView(layout);
      this.workspace.launcher.getModel().updateScreenOrder(this.workspace.launcher, this.workspace.screenIds);
   }

   final Workspace workspace;
}
