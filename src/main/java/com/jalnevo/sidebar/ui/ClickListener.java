/*
 * Hands a click on the handle layout to SidebarHandle.openHandleAction, which opens the click
 * dialog or broadcasts the overlay request.
 */
package com.jalnevo.sidebar.ui;

import android.view.View;

final class ClickListener implements View.OnClickListener {
    final SidebarHandle owner;

    ClickListener(SidebarHandle sidebarHandle) {
        this.owner = sidebarHandle;
    }

    @Override
    public final void onClick(View view) {
        this.owner.openHandleAction();
    }
}
