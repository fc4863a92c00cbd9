package com.jalnevo.lowidget.toolbox.battery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

/**
 * The battery screen of the tools (code 102): shows the current battery level, read from the
 * sticky ACTION_BATTERY_CHANGED broadcast, e.g. "Battery 80%", and opens the CPU monitor and
 * hibernate.
 */
public class BatterySaverActivity extends Activity implements View.OnClickListener {

    /** Opens the battery screen. */
    public static void start(Context context) {
        Intent intent = new Intent(context, BatterySaverActivity.class);
        // A context that isn't an activity can only start an activity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_saver);
        TextView level = (TextView) findViewById(R.id.battery_power);
        // A null receiver registers nothing and only returns the sticky broadcast, or null when
        // there is none yet; the level then stays 0.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int percent = 0;
        if (battery != null) {
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Same scaling as BatteryChangeReceiver: a scale of 0 or less counts as 100. For
            // example, level 150 of scale 200 gives 75.
            percent = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
        }
        // Index 1 of the tool names is the battery tool (code 102).
        level.setText(getResources().getStringArray(R.array.lo_tool_item_names)[1] + " " + percent + "%");
        findViewById(R.id.battery_cpu).setOnClickListener(this);
        findViewById(R.id.battery_hibernate).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the CPU and hibernate buttons have this listener, so any other view is the
        // hibernate button.
        if (view.getId() == R.id.battery_cpu) {
            CPUMonitorActivity.start(this);
        } else {
            HibernateActivity.start(this);
        }
    }
}
