/*
 * Owns the sidebar panel and its drag handle, both created with this controller as their callback.
 * Showing and hiding switch the two in opposite ways: while the panel is visible the handle is not
 * allowed, and while it is hidden the handle is allowed again. The handle can also be detached,
 * relaid out or restyled on its own.
 */
package com.jalnevo.sidebar;

import android.content.Context;
import android.content.Intent;

import com.jalnevo.sidebar.ui.SidebarHandle;
import com.jalnevo.sidebar.ui.SidebarPanel;

/**
 * Controls the lifecycle of the drag handle and overlay views.
 */
public final class OverlayController {
    private Context context;
    private SidebarConfig config;
    private SidebarPanel overlayView;
    private SidebarHandle handleView;

    public OverlayController(Context context) {
        this.context = context;
        config = SidebarConfig.getInstance(this.context);

        overlayView = new SidebarPanel(this.context);
        overlayView.setCallback(this);

        // Initiate Handle
        handleView = new SidebarHandle(this.context);
        handleView.setCallback(this);
    }

    /**
     * Acts only when the panel is visible: it re-allows the handle and hides the panel.
     */
    public final void showOverlay() {
        if (overlayView.isVisible()) {
            handleView.setAllowed(true);
            overlayView.hide();
        }
    }

    /**
     * Acts only when the panel is hidden: it disallows the handle and makes the panel visible.
     */
    public final void hideOverlay() {
        if (!overlayView.isVisible()) {
            handleView.setAllowed(false);
            overlayView.show();
        }
    }

    public final boolean isOverlayShown() {
        return overlayView.isVisible();
    }

    public final void release() {
        handleView.detachView();
    }

    public final SidebarHandle getDragHandle() {
        return handleView;
    }

    /**
     * Relays out only the views currently on screen, as SwitchService needs after a configuration
     * change.
     */
    public final void refreshOverlay() {
        if (overlayView.isVisible()) {
            overlayView.updateLayout();
        }
        if (handleView.isAttached()) {
            handleView.updateLayout();
        }
    }

    public final void applyStyle(String key) {
        handleView.refresh(key);
    }

    public final void requestHideOverlay() {
        Intent intent = new Intent("com.jalnevo.toucher.ACTION_HIDE_OVERLAY");
        context.sendBroadcast(intent);
    }
}
