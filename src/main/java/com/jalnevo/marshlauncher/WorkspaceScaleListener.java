/*
 * Turns a pinch on the workspace into a launcher action. touchState is 6 while the pinch lasts and
 * 0 after it, and the finger span in pixels at the start is compared with the span at the end.
 * Spreading by more than 200 runs action 6 and pinching in by more than 200 runs action 5; for
 * example 300 to 550 is +250 and gives 6, while a change of exactly 200 does nothing.
 */
package com.jalnevo.marshlauncher;

import android.view.ScaleGestureDetector;

final class WorkspaceScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
   private WorkspaceScaleListener(Workspace workspace) {
      this.workspace = workspace;
   }

   WorkspaceScaleListener(Workspace workspace, byte marker) {
      this(workspace);
   }

   @Override
   public boolean onScale(ScaleGestureDetector detector) {
      return true;
   }

   @Override
   public boolean onScaleBegin(ScaleGestureDetector detector) {
      this.workspace.touchState = 6;
      this.startSpan = detector.getCurrentSpan();
      return true;
   }

   @Override
   public void onScaleEnd(ScaleGestureDetector detector) {
      this.workspace.touchState = 0;
      this.endSpan = detector.getCurrentSpan();
      String message = "mpre=" + this.startSpan + "//mcur=" + this.endSpan;
      if(this.endSpan - this.startSpan > 200.0F) {
         this.workspace.performLauncherAction(6);
      } else if(this.startSpan - this.endSpan > 200.0F) {
         this.workspace.performLauncherAction(5);
      }

      super.onScaleEnd(detector);
   }

   final Workspace workspace;
   private float startSpan;
   private float endSpan;
}
