/*
 * Cancel button handler that closes the editing activity without calling flushPending, so queued
 * order changes are dropped.
 */
package com.jalnevo.draggablegridviewpager;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
  final DraggableGridViewPagerTestActivity activity;

  CancelClickListener(DraggableGridViewPagerTestActivity a) {
    activity = a;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
