/*
 * Turns the clock hands to match the current time, then redraws. Each hour gives 30° plus 0.5° per
 * minute, and each minute 6°; when the second hand is shown, seconds add to both and turn that
 * hand 6° each. For example, 3:30:30 gives hour 105.25°, minute 183° and second 180°.
 */
package com.jalnevo.lowidget.clock;

import java.util.Calendar;

final class HandRotationRunnable implements Runnable {

    final ClockView clockView;

    HandRotationRunnable(final ClockView clockView) {
        super();
        this.clockView = clockView;
    }

    @Override
    public final void run() {
        // Calendar fields 10, 12 and 13 are HOUR (0 to 11), MINUTE and SECOND.
        final int hour = Calendar.getInstance().get(10);
        final int minute = Calendar.getInstance().get(12);
        final int second = Calendar.getInstance().get(13);
        if (ClockView.hideSecondHand) {
            this.clockView.hourHand.setRotation(hour * 30 + minute / 2.0f);
            this.clockView.minuteHand.setRotation(minute * 6);
        } else {
            this.clockView.hourHand.setRotation(hour * 30 + minute / 2.0f + second / 120.0f);
            this.clockView.minuteHand.setRotation(minute * 6 + second / 10.0f);
            this.clockView.secondHand.setRotation(second * 6);
        }
        this.clockView.invalidate();
    }
}
