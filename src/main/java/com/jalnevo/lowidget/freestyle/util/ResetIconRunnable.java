package com.jalnevo.lowidget.freestyle.util;

/**
 * Re-enables the press animation of the touch listener after a touch has ended.
 */
final class ResetIconRunnable
  implements Runnable
{
  final ShapeTouchListener touchListener;

  ResetIconRunnable(ShapeTouchListener touchListener)
  {
    this.touchListener = touchListener;
  }

  @Override
  public final void run()
  {
    // Runs on the main thread through the window handler, like the touch events that read this
    // flag.
    touchListener.bResetEnable = true;
  }
}
