/*
 * On click, sends the tool select broadcast first and then asks the owner view to close.
 */
package com.jalnevo.slidingmenu;

import android.content.Intent;
import android.view.View;

final class LOtoolsSelectClickListener implements View.OnClickListener {
    final LOtoolsContainerView owner;

    LOtoolsSelectClickListener(LOtoolsContainerView view) {
        owner = view;
    }
    @Override
    public final void onClick(View view) {
        owner.context.sendBroadcast(new Intent("com.jalnevo.ACTION_LOTOOL_SELECT"));
        owner.notifyClose();
    }
}
