/*
 * Draws a battery indicator whose fill width, colour, percentage text and charging mark follow a
 * level and status passed to setBatteryLevel. The view inflates its layout into itself and
 * registers a battery-change receiver, built with this view, while it is attached to a window,
 * unregistering it on detach. A click on the battery view posts a delayed start of the
 * battery-saver screen, and touches on the battery view and the inflated content are handed to
 * Launcher.handleItemTouch.
 */
package com.jalnevo.lowidget.toolbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

@RemoteViews.RemoteView
public class BatteryIcon extends FrameLayout {

    /**
     * Kept for registering the receiver, and read by BatterySaverRunnable to start the activity.
     */
    Context context;
    private FrameLayout batteryView;
    private ImageView chargingView;//充电图标
    private ImageView percentView;//电池容量百分比
    private LinearLayout percentLayout;//电池容量百分比布局
    private TextView percentText;//电池容量百分比数值
    /**
     * Pixel sizes derived from batteryView's measured height each time setBatteryLevel runs.
     */
    private int marginRight;
    private int barHeight;
    private int barWidth;
    /**
     * A single receiver instance, so the same object is registered on attach and unregistered on
     * detach.
     */
    private final BroadcastReceiver receiver = new BatteryChangeReceiver(this);

    public BatteryIcon(Context context) {
        this(context, null);
    }

    public BatteryIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this view as the root returns the root, so contentView is this
        // BatteryIcon.
        View contentView = layoutInflater.inflate(R.layout.battery_icon, this);
        batteryView = (FrameLayout) findViewById(R.id.battery_view);
        chargingView = (ImageView) findViewById(R.id.battery_charging);
        percentView = (ImageView) findViewById(R.id.battery_percent);
        percentLayout = (LinearLayout) findViewById(R.id.battery_percent_linearLayout);
        percentText = (TextView) findViewById(R.id.battery_percent_text);
        this.context = context;
        batteryView.setOnClickListener(new BatteryIconClickListener(this, context));
        if (contentView != null) {
            contentView.setOnTouchListener(new BatteryIconTouchListener(this));
        }
        batteryView.setOnTouchListener(new BatteryIconViewTouchListener(this, contentView));
    }

    protected final void setBatteryLevel(int batteryLevel, int chargingState) {
        percentText.setVisibility(View.VISIBLE);
        percentView.setVisibility(View.VISIBLE);
        if (batteryLevel > 100) {
            batteryLevel = 100;
        }

        if (batteryLevel < 0) {
            batteryLevel = 0;
        }

        percentText.setText(batteryLevel + "%");
        // 2 and 5 are BatteryManager's charging and full status values.
        if (chargingState == 2 || chargingState == 5) {
            chargingView.setVisibility(View.VISIBLE);
        } else {
            chargingView.setVisibility(View.INVISIBLE);
        }
        // Sizes follow a 56-unit design scaled to the measured height; for example, a height of
        // 112 px gives bar width 60, right margin 26 and bar height 52, and before the first
        // measure every size is 0.
        barWidth = 30 * batteryView.getMeasuredHeight() / 56;
        marginRight = 13 * batteryView.getMeasuredHeight() / 56;
        barHeight = 26 * batteryView.getMeasuredHeight() / 56;
        final ViewGroup.MarginLayoutParams percentViewParams = (ViewGroup.MarginLayoutParams) percentView.getLayoutParams();
        percentViewParams.rightMargin = marginRight;
        percentViewParams.bottomMargin = barHeight;
        // Fill width is proportional to the level; for example, a bar width of 60 at 45% gives 60
        // × 45 / 100 = 27 with integer division.
        percentViewParams.width = barWidth * batteryLevel / 100;
        percentView.setLayoutParams(percentViewParams);

        final ViewGroup.MarginLayoutParams percentLayoutParams = (ViewGroup.MarginLayoutParams) percentLayout.getLayoutParams();
        percentLayoutParams.height = barHeight;
        percentLayout.setLayoutParams(percentLayoutParams);

        if (chargingState == BatteryManager.BATTERY_STATUS_FULL) {//充满
            chargingView.setVisibility(View.VISIBLE);
        }

        final ViewGroup.MarginLayoutParams chargingViewParams = (ViewGroup.MarginLayoutParams) chargingView.getLayoutParams();
        // With a height of 112 px the charging icon gets a left margin of 41 and a bottom margin
        // of 54.
        chargingViewParams.leftMargin = 41 * batteryView.getMeasuredHeight() / 112;
        chargingViewParams.bottomMargin = 27 * batteryView.getMeasuredHeight() / 56;
        chargingView.setLayoutParams(chargingViewParams);

        // After the clamping above the level is within 0..100, so one of the three colours is
        // applied.
        if (batteryLevel >= 0 && batteryLevel <= 5) {//0-5  红色
            percentView.setBackgroundColor(getResources().getColor(R.color.battery_main_bg_red));
        } else if (batteryLevel > 5 && batteryLevel <= 20) {//6-20 黄色
            percentView.setBackgroundColor(getResources().getColor(R.color.battery_main_bg_yellow));
        } else if (batteryLevel > 20 && batteryLevel <= 100) {//21-100 绿色
            percentView.setBackgroundColor(getResources().getColor(R.color.battery_main_bg_green));
        }

    }

    @Override
    protected void onAttachedToWindow() {
        // For the sticky ACTION_BATTERY_CHANGED broadcast, registering delivers the current
        // battery intent at once, so the icon can be filled without waiting for a change.
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        context.unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }
}
