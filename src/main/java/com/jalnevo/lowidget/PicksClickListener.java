/*
 * Opens the PicksItem stored in the clicked view's tag through PicksShowAllActivity.openItem.
 * Unless the view's mode is 101, it also tracks a clickInsideItem event with the item's app id.
 * The tag must be a PicksItem or the cast fails.
 */
package com.jalnevo.lowidget;

import android.view.View;

import com.jalnevo.marshlauncher.LauncherSetting;

final class PicksClickListener implements View.OnClickListener {

    final PicksFirstView view;

    PicksClickListener(PicksFirstView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PicksItem picksItem = (PicksItem) v.getTag();
        PicksShowAllActivity.openItem(view.context, picksItem);
        switch (view.mode) {
            case 101:
                String key = "appPicks:" + picksItem.appId;
                break;
            default:
                LauncherSetting.trackEvent("clickInsideItem", picksItem.appId);
                break;
        }
    }
}
