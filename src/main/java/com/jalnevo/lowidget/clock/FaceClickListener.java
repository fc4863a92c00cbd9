/*
 * Opens the clock settings through ClockView.openClockSetting whenever the view it is set on is
 * clicked.
 */
package com.jalnevo.lowidget.clock;

import android.view.View;

final class FaceClickListener implements View.OnClickListener {

    final ClockView clockView;

    FaceClickListener(final ClockView clockView) {
        super();
        this.clockView = clockView;
    }

    @Override
    public final void onClick(final View view) {
        this.clockView.openClockSetting();
    }
}
