/*
 * Forwards clicks on the view it is set on to ClockView.openClockSetting, the same action
 * FaceClickListener performs.
 */
package com.jalnevo.lowidget.clock;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {

    final ClockView clockView;

    SettingsClickListener(final ClockView clockView) {
        super();
        this.clockView = clockView;
    }

    @Override
    public final void onClick(final View view) {
        this.clockView.openClockSetting();
    }
}
