/*
 * Page listener given to the grid; it keeps the activity and adds no callbacks.
 */
package com.jalnevo.draggablegridviewpager;

final class PageEventHandler implements PageEventListener {
  final DraggableGridViewPagerTestActivity activity;

  PageEventHandler(DraggableGridViewPagerTestActivity a) {
    activity = a;
  }
}
