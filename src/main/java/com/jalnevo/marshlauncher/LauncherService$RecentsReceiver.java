/*
 * Handles the sidebar broadcasts that LauncherService registers it for, reading and writing the
 * service's overlay controller, settings and handleVisible flag directly. Show and hide requests
 * first check isOverlayShown, so a repeated broadcast changes nothing. Toggle picks its branch
 * from that same check.
 */
package com.jalnevo.marshlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LauncherService$RecentsReceiver extends BroadcastReceiver
{
    final LauncherService service;

    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
	String str = paramIntent.getAction();
	if (LauncherService.debugLogging)
	    new StringBuilder().append("onReceive ").append(str).toString();
	if ("com.jalnevo.toucher.ACTION_SHOW_OVERLAY".equals(str))
	{
	    if (!this.service.sidebarOverlay.isOverlayShown())
	    {
		if (LauncherService.debugLogging)
		    new StringBuilder().append("ACTION_SHOW_OVERLAY ").append(System.currentTimeMillis()).toString();
		showSidebarOverlay();
	    }
	}
	else if ("com.jalnevo.toucher.ACTION_HIDE_OVERLAY".equals(str))
	{
	    if (this.service.sidebarOverlay.isOverlayShown())
		hideSidebarOverlay();
	}
	else if ("com.jalnevo.toucher.ACTION_HANDLE_SHOW".equals(str))
	{
	    this.service.handleVisible = true;
	    // handleVisible is recorded in every case, but the handle view is attached only when the
	    // settings enable it. Hiding detaches it regardless of that setting.
	    if (this.service.sidebarSettings.dragHandleEnabled)
		this.service.sidebarOverlay.getDragHandle().attachView();
	}
	else if ("com.jalnevo.toucher.ACTION_HANDLE_HIDE".equals(str))
	{
	    this.service.handleVisible = false;
	    this.service.sidebarOverlay.getDragHandle().detachView();
	}
	else if ("com.jalnevo.toucher.ACTION_TOGGLE_OVERLAY".equals(str))
	{
	    if (this.service.sidebarOverlay.isOverlayShown())
		hideSidebarOverlay();
	    else
		showSidebarOverlay();
	}
	else if (!"android.intent.action.ACTION_SHUTDOWN".equals(str)
		&& "android.intent.action.SCREEN_OFF".equals(str))
	{
	    // Screen-off is relayed as a hide broadcast, so it goes through the hide branch and its
	    // isOverlayShown check. ACTION_SHUTDOWN matches no branch and is ignored.
	    this.service.sendBroadcast(new Intent("com.jalnevo.toucher.ACTION_HIDE_OVERLAY"));
	}
    }

    private void showSidebarOverlay()
    {
	this.service.sidebarOverlay.hideOverlay();
    }

    final void hideSidebarOverlay()
    {
	this.service.sidebarOverlay.showOverlay();
    }

    public LauncherService$RecentsReceiver(LauncherService paramService)
    {
	this.service = paramService;
    }
}
