/*
 * Callback run during a drag over a page. It recomputes the drop cell from the current drag
 * position, asks the target layout for a reorder cell that may push other items aside, and then
 * draws the drop outline there. It reads and writes the workspace's shared drag fields
 * (dragCellCoords, lastHoverCellX/Y, dragTargetLayout, dragBitmap), so it must run while a drag is
 * active and dragTargetLayout is set.
 */
package com.jalnevo.marshlauncher;

import android.graphics.Bitmap;
import android.view.View;

final class ReorderCellTask implements FolderCallbackListener {
   public ReorderCellTask(Workspace workspace, float[] positions, int cellX, int cellY, int spanX, int spanY, DragView info, View child) {
      this.workspace = workspace;
      this.positions = positions;
      this.cellX = cellX;
      this.cellY = cellY;
      this.spanX = spanX;
      this.spanY = spanY;
      this.child = child;
      this.info = info;
   }

   @Override
   public final void onTrigger() {
      int[] resultSpan = new int[2];
      Workspace target = this.workspace;
      Workspace unusedTarget = this.workspace;
      int dragX = (int)this.workspace.dragPosition[0];
      int dragY = (int)this.workspace.dragPosition[1];
      int minCellX = this.cellX;
      int minCellY = this.cellY;
      CellLayout dropLayout = this.workspace.dragTargetLayout;
      int[] currentCoords = this.workspace.dragCellCoords;
      // This first pass gives the nearest drop cell, which is saved as the last hovered cell
      // before the reorder pass below may move it.
      target.dragCellCoords = Workspace.computeDropCell(dragX, dragY, minCellX, minCellY, dropLayout, currentCoords);
      Workspace hoverTarget = this.workspace;
      int hoverX = this.workspace.dragCellCoords[0];
      hoverTarget.lastHoverCellX = hoverX;
      Workspace hoverTargetY = this.workspace;
      int hoverY = this.workspace.dragCellCoords[1];
      hoverTargetY.lastHoverCellY = hoverY;
      CellLayout reorderLayout = this.workspace.dragTargetLayout;
      int reorderX = (int)this.workspace.dragPosition[0];
      int reorderY = (int)this.workspace.dragPosition[1];
      int reorderMinX = this.cellX;
      int reorderMinY = this.cellY;
      int reorderSpanX = this.spanX;
      int reorderSpanY = this.spanY;
      View reorderChild = this.child;
      int[] reorderCoords = this.workspace.dragCellCoords;
      // resultSpan is an out-parameter filled by findReorderCell; the code below compares it with
      // the requested span.
      this.workspace.dragCellCoords = reorderLayout.findReorderCell(reorderX, reorderY, reorderMinX, reorderMinY, reorderSpanX, reorderSpanY, reorderChild, reorderCoords, resultSpan, 0);
      // A negative coordinate means no cell was found, and the layout then reverts any reorder it
      // began.
      if(this.workspace.dragCellCoords[0] >= 0 && this.workspace.dragCellCoords[1] >= 0) {
         this.workspace.setDragState(3);
      } else {
         this.workspace.dragTargetLayout.revertReorder();
      }

      boolean resized;
      // resized is true when the layout fits the item with a span different from the one asked
      // for, for example a 2x2 request that comes back as 2x1.
      if(resultSpan[0] == this.spanX && resultSpan[1] == this.spanY) {
         resized = false;
      } else {
         resized = true;
      }

      CellLayout outlineLayout = this.workspace.dragTargetLayout;
      View outlineChild = this.child;
      Bitmap outline = this.workspace.dragBitmap;
      int outlineX = this.workspace.dragCellCoords[0];
      int outlineY = this.workspace.dragCellCoords[1];
      int outlineSpanX = resultSpan[0];
      int outlineSpanY = resultSpan[1];
      int offsetX = this.info.getOffsetX();
      int offsetY = this.info.getOffsetY();
      outlineLayout.showDropOutline(outlineChild, outline, outlineX, outlineY, outlineSpanX, outlineSpanY, resized, offsetX, offsetY);
   }

   final Workspace workspace;
   float[] positions;
   int cellX;
   int cellY;
   int spanX;
   int spanY;
   View child;
   DragView info;
}
