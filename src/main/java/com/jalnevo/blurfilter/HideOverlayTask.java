package com.jalnevo.blurfilter;

/**
 * Closes the launcher's edit panel with animation two seconds after EditModeAnimationListener
 * opened it. It reaches the launcher through the listener's TeachingView.
 */
final class HideOverlayTask implements  Runnable{
    final EditModeAnimationListener editListener;

    HideOverlayTask(EditModeAnimationListener listener)
    {
        this.editListener = listener;
    }

    @Override
    public final void run()
    {
        this.editListener.view.launcher.editPanel.hide(true);
    }
}
