package com.jalnevo.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.AlarmClock;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevo.marshlauncher.BaseWidgetView;
import com.jalnevo.marshlauncher.R;

import java.util.Calendar;

/**
 * The digital clock widget (8093): the device's time as HH:MM in digit images, and the date under
 * it, with AM or PM on a 12-hour clock. It follows the time while its window shows; a tap opens
 * the device's clock app.
 */
public final class ClockWidget extends BaseWidgetView {
    /** The images of the digits 0 to 9. */
    final int[] digitDrawables = {R.drawable.lo_digital_clock_0, R.drawable.lo_digital_clock_1,
            R.drawable.lo_digital_clock_2, R.drawable.lo_digital_clock_3, R.drawable.lo_digital_clock_4,
            R.drawable.lo_digital_clock_5, R.drawable.lo_digital_clock_6, R.drawable.lo_digital_clock_7,
            R.drawable.lo_digital_clock_8, R.drawable.lo_digital_clock_9};
    /**
     * Bound to the looper of the thread that constructs the widget.
     */
    final Handler handler = new Handler();
    final Runnable updateRunnable = new ClockUpdateRunnable(this);
    /** The clock app's alarms screen, or null when no app shows it. */
    Intent clockIntent;
    ImageView hourTensView;
    ImageView hourOnesView;
    ImageView minuteTensView;
    ImageView minuteOnesView;
    private final TextView dateView;
    private final BroadcastReceiver timeReceiver = new ClockUpdateReceiver(this);
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    /**
     * Whether timeReceiver is registered; it guards against double registration and against
     * unregistering a receiver that is not registered, which throws.
     */
    private boolean updating;

    public ClockWidget(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.text_clock_widget, this);
        hourTensView = (ImageView) findViewById(R.id.hour_tens);
        hourOnesView = (ImageView) findViewById(R.id.hour_digit);
        minuteTensView = (ImageView) findViewById(R.id.minute_tens);
        minuteOnesView = (ImageView) findViewById(R.id.minute_digit);
        dateView = (TextView) findViewById(R.id.digital_date);
        // The widget's context need not be an activity, hence the new-task flag. resolveActivity
        // leaves clockIntent null when no app handles the intent.
        Intent alarms = new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (alarms.resolveActivity(context.getPackageManager()) != null) {
            clockIntent = alarms;
        }
        findViewById(R.id.digital_parent).setOnClickListener(new ClockClickListener(this));
        // Run at once so the digits and date show before the first minute tick.
        updateRunnable.run();
    }

    /** Writes the date line: the day and date, then AM or PM when the clock shows 12 hours. */
    static void initMorning(ClockWidget widget) {
        Calendar now = Calendar.getInstance();
        // Formatted in the device's locale; for example "Wed, Jan 31", or "Wed, Jan 31  PM" on a
        // 12-hour clock.
        CharSequence date = DateFormat.format("EEE, MMM d", now);
        if (!DateFormat.is24HourFormat(widget.getContext())) {
            date = date + "  " + DateFormat.format("a", now);
        }
        widget.dateView.setText(date);
    }

    /** Follows the minute ticks and time changes. */
    void resumeUpdates() {
        if (!updating) {
            // The tick arrives each minute; the two change actions refresh at once after a manual
            // time or zone change instead of at the next tick.
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            // These are system broadcasts only, so no export flag is given.
            getContext().registerReceiver(timeReceiver, filter);
            updating = true;
        }
    }

    void pauseUpdates() {
        if (updating) {
            getContext().unregisterReceiver(timeReceiver);
            updating = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Screen on and off are followed for the whole attached time, independent of the time
        // receiver, which follows window visibility.
        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screen.addAction(Intent.ACTION_SCREEN_OFF);
        getContext().registerReceiver(screenReceiver, screen);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paired with the registration in onAttachedToWindow. pauseUpdates also runs here so the
        // time receiver never outlives the view.
        getContext().unregisterReceiver(screenReceiver);
        pauseUpdates();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            // Catches up on minutes missed while hidden; posted to run after this callback.
            handler.post(updateRunnable);
            resumeUpdates();
        } else {
            // A hidden window gets no minute ticks.
            pauseUpdates();
        }
    }
}
