/*
 * Applies overlay and handle broadcasts to the owning SwitchService's controller and state. Its
 * private showOverlay makes the panel visible through the controller's hideOverlay, and
 * hideOverlay hides it through the controller's showOverlay, matching what those controller
 * methods do. Show and hide requests act only when they would change visibility, and toggle flips
 * it.
 */
package com.jalnevo.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SwitchService$RecentsReceiver extends BroadcastReceiver
{
    final SwitchService service;

    public SwitchService$RecentsReceiver(SwitchService switchService)
    {
        super();
        service = switchService;
    }

    private void showOverlay()
    {
        service.overlayController.hideOverlay();
    }

    /**
     * Package-visible so SwitchService.onDestroy can hide the panel.
     */
    final void hideOverlay()
    {
        service.overlayController.showOverlay();
    }

    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (SwitchService.debugLogging) {
            String message = "onReceive " + action;
        }
        if ("com.jalnevo.toucher.ACTION_SHOW_OVERLAY".equals(action))
        {
            if (!service.overlayController.isOverlayShown())
            {
                if (SwitchService.debugLogging) {
                    String message = "ACTION_SHOW_OVERLAY " + System.currentTimeMillis();
                }
                showOverlay();
            }
            return;
        }
        if ("com.jalnevo.toucher.ACTION_HIDE_OVERLAY".equals(action))
        {
            if (service.overlayController.isOverlayShown())
                hideOverlay();
        } else if ("com.jalnevo.toucher.ACTION_HANDLE_SHOW".equals(action))
        {
            // handleVisible is recorded even when the drag handle is disabled and nothing is
            // attached.
            service.handleVisible = true;
            if (service.sidebarConfig.dragHandleEnabled)
            {
                service.overlayController.getDragHandle().attachView();
            }
        } else if ("com.jalnevo.toucher.ACTION_HANDLE_HIDE".equals(action))
        {
            service.handleVisible = false;
            service.overlayController.getDragHandle().detachView();
        } else if ("com.jalnevo.toucher.ACTION_TOGGLE_OVERLAY".equals(action))
        {
            if (service.overlayController.isOverlayShown())
                hideOverlay();
            else
                showOverlay();
        } else if ("android.intent.action.ACTION_SHUTDOWN".equals(action))
        {
        } else if ("android.intent.action.SCREEN_OFF".equals(action))
        {
            // Screen off re-broadcasts a hide request, which returns to this receiver and hides
            // the panel if it is shown.
            service.sendBroadcast(new Intent("com.jalnevo.toucher.ACTION_HIDE_OVERLAY"));
        }
    }
}
