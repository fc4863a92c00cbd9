package com.jalnevo.notificationtoolbar;

import android.widget.CompoundButton;

/**
 * The edit checkbox: while it is checked the switch tiles can be dragged into a new order and the
 * page scrolls.
 */
final class SwitchSetListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationToolbarMoreActivity activity;

    SwitchSetListener(NotificationToolbarMoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dragging and scrolling are switched together, so with editing off the grid neither
        // reorders nor scrolls.
        activity.switchGrid.setDragEnabled(isChecked);
        activity.scrollView.setScrollEnabled(isChecked);
    }
}
