/*
 * Wraps a layout request on the horizontal list in a Runnable that can be posted to run later.
 */
package com.jalnevo.sidebar.ui;

final class LayoutRequestRunnable implements Runnable {
    final HorizontalListView list;

    LayoutRequestRunnable(HorizontalListView horizontalListView) {
      this.list = horizontalListView;
    }

    @Override
    public final void run() {
      this.list.requestLayout();
    }
  }
