/*
 * Pushes each frame of a float-valued animator into the workspace's background alpha, so the
 * background fades in step with the animation.
 */
package com.jalnevo.marshlauncher;

import android.animation.ValueAnimator;

final class BackgroundAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   BackgroundAlphaUpdateListener(Workspace workspace) {
      this.workspace = workspace;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      this.workspace.setBackgroundAlpha(((Float)animator.getAnimatedValue()).floatValue());
   }

   final Workspace workspace;
}
