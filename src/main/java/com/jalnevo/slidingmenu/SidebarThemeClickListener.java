/*
 * On a tap, posts the container's close message through notifyClose, then opens the themes screen
 * with Launcher.openThemes using the container's context.
 */
package com.jalnevo.slidingmenu;

import android.view.View;

import com.jalnevo.marshlauncher.Launcher;

final class SidebarThemeClickListener implements View.OnClickListener {

    final SidebarSettingsContainerView container;
    
    SidebarThemeClickListener(SidebarSettingsContainerView container) {
        this.container = container;
    }

    @Override
    public final void onClick(View arg0) {

        SidebarSettingsContainerView.notifyClose(container);
        
        Launcher.openThemes(container.context);
    }

}
