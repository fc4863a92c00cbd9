/*
 * Item click listener for the grid that keeps the activity but does nothing on a tap, so taps
 * change no order.
 */
package com.jalnevo.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickHandler implements AdapterView.OnItemClickListener {
  final DraggableGridViewPagerTestActivity activity;

  ItemClickHandler(DraggableGridViewPagerTestActivity a) {
    activity = a;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
  }
}
