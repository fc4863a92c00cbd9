/*
 * Resets the horizontal list's touch and notification state whenever the adapter reports a change,
 * then forces a redraw and a fresh layout pass.
 */
package com.jalnevo.sidebar.ui;

import android.database.DataSetObserver;

/**
 * Data observer - it will ask the list to reset if the adapter changes.
 * 
 */
final class AdapterDataObserver extends DataSetObserver {
  final HorizontalListView list;

  AdapterDataObserver(HorizontalListView horizontalListView) {
    this.list = horizontalListView;
  }

  /**
   * A change only sets dataChanged and keeps the current position, while an invalidation also
   * calls reset before the new layout.
   */
  @Override
  public final void onChanged() {
    this.list.dataChanged = true;
    this.list.runningLowNotified = false;
    this.list.unpressTouchedChild();
    this.list.invalidate();
    this.list.requestLayout();
  }

  @Override
  public final void onInvalidated() {
    this.list.runningLowNotified = false;
    this.list.unpressTouchedChild();
    this.list.reset();
    this.list.invalidate();
    this.list.requestLayout();
  }
}
