package com.jalnevo.draggablegridviewpager;

import android.database.DataSetObserver;

/**
 * Any adapter change or invalidation sends the pager down the same refresh path.
 */
final class PagerDataObserver extends DataSetObserver {
  final DraggableGridViewPager pager;

  PagerDataObserver(DraggableGridViewPager control) {
    pager = control;
  }

  @Override
  public final void onChanged() {
    DraggableGridViewPager.access$2600(pager);
  }

  @Override
  public final void onInvalidated() {
    DraggableGridViewPager.access$2600(pager);
  }
}
