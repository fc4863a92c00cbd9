/*
 * On a tap, posts the container's close message, then starts the sidebar preference screen by its
 * action string in a new task; a failed start is swallowed.
 */
package com.jalnevo.slidingmenu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class SidebarSettingsClickListener implements View.OnClickListener {

    final SidebarSettingsContainerView container;

    private final Context context;
    
    SidebarSettingsClickListener(SidebarSettingsContainerView container, Context context) {
        this.container = container;
        this.context = context;
    }

    @Override
    public final void onClick(View arg0) {
        // The close message is posted first, so it goes out even when startActivity throws.
        SidebarSettingsContainerView.notifyClose(container);
        
        try {
            Intent i = new Intent("com.jalnevo.marshlauncher.setting.pref.SidebarInlauncherAndEverywherePrefActivity");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Exception e) {
            
        }
    }

}
