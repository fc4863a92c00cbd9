/*
 * Feeds every touch event on the list to the list's gestureDetector and returns whether the
 * detector consumed it.
 */
package com.jalnevo.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
    final HorizontalListView list;

    GestureTouchListener(HorizontalListView horizontalListView) {
      this.list = horizontalListView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
      return this.list.gestureDetector.onTouchEvent(event);
    }
  }
