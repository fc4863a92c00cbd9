/*
 * Deferred task that, only while the pager has a drag pending, rearranges its cells then lays out
 * children.
 */
package com.jalnevo.draggablegridviewpager;

final class PostLayoutRunnable implements Runnable {
  final DraggableGridViewPager pager;

  PostLayoutRunnable(DraggableGridViewPager control) {
    pager = control;
  }

  @Override
  public final void run() {
    if (pager.dragPending) {
      pager.rearrange();
      pager.layoutChildren();
    }
  }
}
