package com.jalnevo.marshlauncher;

import com.jalnevo.marshlauncher.gesture.TwoFingerSwipeDetector;
import com.jalnevo.marshlauncher.gesture.TwoFingerSwipeListener;

/**
 * A two-finger swipe whose midpoint moves more than 200 pixels up (action 10) or down (11)
 * triggers a launcher action, as a pinch of that size does.
 */
final class WorkspaceSwipeListener implements TwoFingerSwipeListener {
   final Workspace workspace;

   WorkspaceSwipeListener(Workspace workspace) {
      this.workspace = workspace;
   }

   @Override
   public boolean allowStateUpdate() {
      // The start event stays, so the end compares with where the fingers came down.
      return false;
   }

   @Override
   public boolean onSwipeStart(TwoFingerSwipeDetector detector) {
      // Stays set for as long as the swipe lasts; the end resets it to 0.
      this.workspace.touchState = 6;
      return true;
   }

   @Override
   public void onSwipeEnd(TwoFingerSwipeDetector detector) {
      this.workspace.touchState = 0;
      // Screen y grows downward, so a start of 900 and an end of 600 gives -300, an upward swipe.
      float moved = detector.getCurrentCenterY() - detector.getStartCenterY();
      // A move of 200 pixels or less either way does nothing.
      if (moved < -200.0F) {
         this.workspace.performLauncherAction(10);
      } else if (moved > 200.0F) {
         this.workspace.performLauncherAction(11);
      }
   }
}
