/*
 * Keeps the auto-rotate toggle's selected state in step with the system setting: on each content
 * change, the layout is selected exactly when PackageUtils reports the setting as 1.
 */
package com.jalnevo.slidingmenu;

import android.database.ContentObserver;
import android.os.Handler;

import com.jalnevo.marshlauncher.util.PackageUtils;

final class AutoRotateObserver extends ContentObserver {

    final QuickToggleShortcutView page;
    
    AutoRotateObserver(QuickToggleShortcutView page, Handler handler) {
        super(handler);
        this.page = page;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        page.autoRotateLayout.setSelected((PackageUtils
                .getAutoRotate(page.context) == 1));
    }

}
