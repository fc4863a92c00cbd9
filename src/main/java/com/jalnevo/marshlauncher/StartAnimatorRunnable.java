/*
 * When run, starts the drag view's pick-up animator; DragView.showAt posts it so the start happens
 * later on the UI thread.
 */
package com.jalnevo.marshlauncher;

final class StartAnimatorRunnable implements Runnable {
  final DragView dragView;

  StartAnimatorRunnable(DragView dv) {
    dragView = dv;
  }

  @Override
  public void run() {
    dragView.animator.start();
  }
}
