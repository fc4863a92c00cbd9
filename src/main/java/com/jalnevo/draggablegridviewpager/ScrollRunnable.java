/*
 * Task that runs one scrollStep of the pager each time it is posted.
 */
package com.jalnevo.draggablegridviewpager;

final class ScrollRunnable implements Runnable {
  final DraggableGridViewPager pager;

  ScrollRunnable(DraggableGridViewPager control) {
    pager = control;
  }

  @Override
  public final void run() {
    pager.scrollStep();
  }
}
