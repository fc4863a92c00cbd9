package com.jalnevo.lowidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalnevo.marshlauncher.BaseWidgetView;
import com.jalnevo.marshlauncher.R;

/**
 * The analog clock widget (8090): a dial and hour, minute and second hands in the theme chosen in
 * ClockSettingActivity. The hands follow the device's time: each minute tick, and each second
 * while the clock is on screen (ClockTickThread). A tap on the clock opens the theme picker.
 */
public final class ClockView extends BaseWidgetView {
    /** Set by themes that have no second hand; shared by every clock. */
    static boolean hideSecondHand;
    ImageView dialView;
    ImageView hourHand;
    ImageView minuteHand;
    ImageView secondHand;
    /**
     * Bound to the looper of the thread that constructs the view.
     */
    final Handler handler = new Handler();
    final Runnable updateRunnable = new HandRotationRunnable(this);
    /** True while the tick thread runs. */
    volatile boolean running;
    final int screenWidth;
    final int screenHeight;
    private final BroadcastReceiver tickReceiver = new TimeTickReceiver(this);
    private final BroadcastReceiver screenReceiver = new ScreenReceiver(this);
    private final BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

    public ClockView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lo_clock_widget, this);
        dialView = (ImageView) findViewById(R.id.clock_dial);
        hourHand = (ImageView) findViewById(R.id.clock_hour);
        minuteHand = (ImageView) findViewById(R.id.clock_minute);
        secondHand = (ImageView) findViewById(R.id.clock_second);
        dialView.setOnClickListener(new FaceClickListener(this));
        findViewById(R.id.clock_view).setOnClickListener(new SettingsClickListener(this));
        // Sizes in pixels as at construction; they are not updated after a rotation.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        updateTheme();
    }

    void setHideSecondHand(boolean hide) {
        hideSecondHand = hide;
        // INVISIBLE keeps the hand's space in the layout, so the dial and other hands do not
        // shift.
        secondHand.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    void openClockSetting() {
        ClockSettingActivity.start(getContext(), ClockSettingActivity.START_TYPE_FROM_WIDGET, false);
    }

    /** Shows the saved theme's dial and hands, and sets the hands to the time. */
    void updateTheme() {
        // Both run on the calling thread, not through the handler, so the theme and time show at
        // once.
        new ThemeImageLoader(this).run();
        updateRunnable.run();
    }

    void startTicking() {
        // While running is true no second tick thread is started.
        if (!running) {
            running = true;
            new ClockTickThread(this).start();
        }
    }

    void stopTicking() {
        // Only clears the flag; no thread is interrupted or joined here.
        running = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter time = new IntentFilter(Intent.ACTION_TIME_TICK);
        time.addAction(Intent.ACTION_TIME_CHANGED);
        time.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // These are system broadcasts only, so no export flag is given.
        getContext().registerReceiver(tickReceiver, time);
        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screen.addAction(Intent.ACTION_SCREEN_OFF);
        getContext().registerReceiver(screenReceiver, screen);
        // The theme picker's broadcast comes from the launcher itself.
        IntentFilter refresh = new IntentFilter("action_clock_view_update");
        // From API 33 the receiver can be marked not exported, so only this app's broadcasts reach
        // it.
        if (Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(refreshReceiver, refresh, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(refreshReceiver, refresh);
        }
        // Ticks from attach until detach or until stopTicking is called.
        startTicking();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is cleared before the receivers go away.
        stopTicking();
        // Each receiver registered on attach is removed here; unregistering one that is not
        // registered throws, so attach and detach must stay paired.
        getContext().unregisterReceiver(tickReceiver);
        getContext().unregisterReceiver(screenReceiver);
        getContext().unregisterReceiver(refreshReceiver);
        super.onDetachedFromWindow();
    }
}
