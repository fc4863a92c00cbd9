/*
 * Switches the shortcut pager on an arrow tap: from page 0 it scrolls smoothly to page 1, and from
 * any other page back to page 0.
 */
package com.jalnevo.slidingmenu;

import android.view.View;

final class ShortcutArrowClickListener implements View.OnClickListener {
    final ShortcutContainerView container;
    
    ShortcutArrowClickListener(ShortcutContainerView container) {
        this.container = container;
    }

    @Override
    public final void onClick(View arg0) {
        if(container.pager.getCurrentItem() == 0) {
            container.pager.setCurrentItem(1, true);
        } else {
            container.pager.setCurrentItem(0, true);
        }
    }
}
