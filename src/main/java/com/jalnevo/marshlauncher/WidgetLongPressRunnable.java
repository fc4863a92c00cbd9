package com.jalnevo.marshlauncher;

/**
 * Runs shortly after a touch goes down on a widget tile: the tile becomes the active one and its
 * listener starts binding the widget.
 */
final class WidgetLongPressRunnable implements Runnable {
    private final PagedViewWidget widget;

    WidgetLongPressRunnable(PagedViewWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        // Only one tile can be active at a time. A second held tile neither binds its widget nor
        // becomes active.
        if (PagedViewWidget.sActiveWidget != null) {
            return;
        }
        if (widget.listener != null) {
            widget.listener.startWidgetBinding(widget);
            // The tile becomes active only when a listener took the binding.
            PagedViewWidget.sActiveWidget = widget;
        }
        // Set even when there is no listener, so the tile still knows its long press fired.
        widget.longPressPending = true;
    }
}
