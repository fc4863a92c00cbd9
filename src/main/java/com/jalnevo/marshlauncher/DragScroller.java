package com.jalnevo.marshlauncher;

/**
 * Scroll control during a drag, with start, stop, a state query and a conditional scroll.
 */
public interface DragScroller {
  public boolean scrollIfNeeded(final int x, final int y, final int delay);
  public void startScroll();
  public void stopScroll();
  public boolean isScrolling();
}
