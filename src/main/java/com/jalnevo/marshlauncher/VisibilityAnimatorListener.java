/*
 * Animator listener that keeps a view's visibility in step with its alpha while it animates. It
 * uses a hardware layer and forces VISIBLE at start, re-checks visibility on every frame, and at
 * the end drops the layer and re-checks once more.
 */
package com.jalnevo.marshlauncher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

final class VisibilityAnimatorListener implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
   public VisibilityAnimatorListener(View view) {
      this.view = view;
   }

   @Override
   public final void onAnimationCancel(Animator animator) {
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      this.view.setLayerType(0, null);
      updateVisibility(this.view);
   }

   @Override
   public final void onAnimationRepeat(Animator animator) {
   }

   @Override
   public final void onAnimationStart(Animator animator) {
      this.view.setLayerType(2, null);
      this.view.setVisibility(0);
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      updateVisibility(this.view);
   }

   // Hides the view once it is almost fully transparent and shows it again otherwise
   public static void updateVisibility(View view) {
      int hiddenVisibility;
      // With accessibility enabled, a transparent view becomes GONE (8) instead of INVISIBLE (4).
      if(Workspace.accessibilityEnabled) {
         hiddenVisibility = 8;
      } else {
         hiddenVisibility = 4;
      }

      // An alpha of exactly 0.01 matches neither branch, so visibility is left as it is.
      if(view.getAlpha() < 0.01F && view.getVisibility() != hiddenVisibility) {
         view.setVisibility(hiddenVisibility);
      } else if(view.getAlpha() > 0.01F && view.getVisibility() != 0) {
         view.setVisibility(0);
      }

   }

   View view;
}
