/*
 * When fired, this callback replaces the workspace's pending cell highlighter with a new one at a
 * fixed cell of a layout. It animates the new highlighter in, clears the drag outlines and sets
 * drag state 1.
 */
package com.jalnevo.marshlauncher;

final class LayoutCellTask implements FolderCallbackListener {
   public LayoutCellTask(Workspace workspace, CellLayout layout, int cellX, int cellY) {
      this.workspace = workspace;
      this.layout = layout;
      this.cellX = cellX;
      this.cellY = cellY;
   }

   @Override
   public final void onTrigger() {
      // The previous highlighter is reset before the field is overwritten, since after the
      // assignment nothing here refers to it any more.
      if(this.workspace.pendingFolderTask != null) {
         this.workspace.pendingFolderTask.reset();
      }

      CellHighlighter highlighter = new CellHighlighter(this.workspace.launcher, null);
      this.workspace.pendingFolderTask = highlighter;
      this.workspace.pendingFolderTask.setCell(this.cellX, this.cellY);
      this.workspace.pendingFolderTask.setLayout(this.layout);
      this.workspace.pendingFolderTask.animateIn();
      CellLayout targetLayout = this.layout;
      CellHighlighter pending = this.workspace.pendingFolderTask;
      targetLayout.addHighlighter(pending);
      this.layout.clearDragOutlines();
      this.workspace.setDragState(1);
   }

   final Workspace workspace;
   CellLayout layout;
   int cellX;
   int cellY;
}
