/*
 * Turns a two-finger rotation on the workspace into a launcher action. touchState is 6 while
 * rotating and 0 afterwards, and at the end the last angle is compared with the start angle. A
 * change above 15 runs action 13 and one below -15 runs action 12, so a start of 10 and an end of
 * 30 gives 20 and action 13; smaller turns do nothing.
 */
package com.jalnevo.marshlauncher;

import com.jalnevo.marshlauncher.gesture.RotateGestureDetector;
import com.jalnevo.marshlauncher.gesture.RotateListenerAdapter;

final class WorkspaceRotationListener extends RotateListenerAdapter {
   private WorkspaceRotationListener(Workspace workspace) {
      this.workspace = workspace;
   }

   WorkspaceRotationListener(Workspace workspace, byte marker) {
      this(workspace);
   }

   @Override
   public boolean allowStateUpdate() {
      return true;
   }

   @Override
   public boolean onRotationStart(RotateGestureDetector detector) {
      this.workspace.touchState = 6;
      this.startAngle = detector.getCurrentAngle();
      return super.onRotationStart(detector);
   }

   @Override
   public void onRotationEnd(RotateGestureDetector detector) {
      this.workspace.touchState = 0;
      this.endAngle = detector.getPreviousAngle();
      if(this.endAngle - this.startAngle > 15.0F) {
         this.workspace.performLauncherAction(13);
      } else if(this.endAngle - this.startAngle < -15.0F) {
         this.workspace.performLauncherAction(12);
      }

      super.onRotationEnd(detector);
   }

   final Workspace workspace;
   private float startAngle;
   private float endAngle;
}
