package com.jalnevo.draggablegridviewpager;

final class PostLayoutRunnable implements Runnable {
  final DraggableGridViewPager pager;

  PostLayoutRunnable(DraggableGridViewPager control) {
    pager = control;
  }

  @Override
  public final void run() {
    // Runs only if a drag is still pending when the task runs.
    if (pager.dragPending) {
      DraggableGridViewPager.access$2500(pager);
      DraggableGridViewPager.access$2400(pager);
    }
  }
}
