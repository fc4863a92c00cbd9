/*
 * When its animation ends, hands any drag view the layer still holds to the layer's drag
 * controller, then clears the layer's drop view and redraws the layer.
 */
package com.jalnevo.marshlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DragCleanupListener extends AnimatorListenerAdapter {
  final DragLayer layer;

  DragCleanupListener(DragLayer l) {
    layer = l;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (layer.dragView != null) layer.dragController.onDraggedViewDone(layer.dragView);
    layer.clearDropView();
    layer.invalidate();
  }
}
