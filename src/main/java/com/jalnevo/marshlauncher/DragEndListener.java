package com.jalnevo.marshlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When its animation finishes, runs the optional end action first and then one follow-up on the
 * DragLayer chosen by actionType: 0 clears the drag state, 1 cleans up the animated view, and any
 * other value adds nothing.
 */
final class DragEndListener extends AnimatorListenerAdapter {
  final DragLayer layer;
  private final Runnable endAction;
  private final int actionType;

  DragEndListener(DragLayer l, Runnable endAction, int actionType) {
    layer = l;
    this.endAction = endAction;
    this.actionType = actionType;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (endAction != null) endAction.run();

    switch (actionType) {
      case 0:
        layer.clearDragState();
        break;
      case 1:
        layer.cleanupAnimatedView();
        break;
    }

  }
}
