package com.jalnevo.marshlauncher;

import android.content.Context;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text clock: the time in the 12 or 24 hour form that the system setting chooses. ClockObserver
 * tells it when that setting changes; the owner calls updateTime as the minutes pass.
 */
public class DigitalClock extends TextView {
    private ClockObserver observer;

    public DigitalClock(Context context) {
        this(context, null);
    }

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new observer is made on every attach, and detach unregisters the newest one. Attach
        // and detach must therefore come in pairs.
        observer = new ClockObserver(this);
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.TIME_12_24), false, observer);
        // The time shows at once, without waiting for the owner's first call.
        updateTime();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().getContentResolver().unregisterContentObserver(observer);
    }

    final void updateTime() {
        // For example, 13:05 shows as 13:05 in the 24 hour form and as 1:05 PM in the 12 hour
        // form.
        String format = DateFormat.is24HourFormat(getContext()) ? "kk:mm" : "h:mm aa";
        setText(DateFormat.format(format, System.currentTimeMillis()));
    }
}
