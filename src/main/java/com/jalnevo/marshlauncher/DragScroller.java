package com.jalnevo.marshlauncher;

/**
 * Scroll control during a drag: entering and leaving an edge area, and scrolling one page left or right.
 */
public interface DragScroller {
  public boolean onEnterScrollArea(final int x, final int y, final int direction);
  public void scrollLeft();
  public void scrollRight();
  public void onExitScrollArea();
}
