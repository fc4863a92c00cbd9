/*
 * Adapter observer that makes the pager rebuild through dataSetChanged both when the data changes
 * and when it is invalidated.
 */
package com.jalnevo.draggablegridviewpager;

import android.database.DataSetObserver;

final class PagerDataObserver extends DataSetObserver {
  final DraggableGridViewPager pager;

  PagerDataObserver(DraggableGridViewPager control) {
    pager = control;
  }

  @Override
  public final void onChanged() {
    pager.dataSetChanged();
  }

  @Override
  public final void onInvalidated() {
    pager.dataSetChanged();
  }
}
