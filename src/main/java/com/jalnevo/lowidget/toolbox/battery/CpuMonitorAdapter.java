/*
 * List adapter that renders CPUMonitorActivity's appItems as rows, reading the list from the
 * activity on every call so count and content follow it. Each row shows a name, the process name,
 * an icon and the rate text. A row is tinted red at a CPU rate of 2.0 or more. Its stop control
 * gets a fresh AppDetailsClickListener on every bind.
 */
package com.jalnevo.lowidget.toolbox.battery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

final class CpuMonitorAdapter extends BaseAdapter {
    final CPUMonitorActivity activity;
    /**
     * Built once from the context passed to the constructor and reused for every inflated row.
     */
    private LayoutInflater inflater;

    public CpuMonitorAdapter(CPUMonitorActivity monitorActivity, Context context) {
        super();
        activity = monitorActivity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return activity.appItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.appItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Recycled row views are reused, and only a missing view is inflated. It is inflated with
        // no parent, so the root's layout params from XML are not applied.
        if (view == null) {
            view = this.inflater.inflate(R.layout.cpu_monitor_list_item, null);
        }

        CpuAppItem appItem = (CpuAppItem) this.activity.appItems.get(position);

        TextView textView1 = (TextView) view.findViewById(R.id.app_name);
        TextView textView2 = (TextView) view.findViewById(R.id.app_process_name);
        ImageView imageView = (ImageView) view.findViewById(R.id.app_icon);
        TextView textView3 = (TextView) view.findViewById(R.id.app_rate);

        String labelString;
        // When an item has no app label, the process name is shown as the title as well.
        if (appItem.appName != null) {
            labelString = appItem.appName;
        } else {
            labelString = appItem.processName;
        }

        textView1.setText(labelString);
        imageView.setImageDrawable(appItem.icon);
        textView2.setText(appItem.processName);
        textView3.setText(appItem.rateText);

        TextView stopButton = (TextView) view.findViewById(R.id.app_stop);
        // The threshold is inclusive: a rate of 2.0 tints red and 1.99 stays white. The else
        // branch is needed because a recycled view keeps the previous row's color.
        if (appItem.cpuRate >= 2.0F) {
            view.setBackgroundColor(this.activity.getResources().getColor(android.R.color.holo_red_light));
        } else {
            view.setBackgroundColor(this.activity.getResources().getColor(android.R.color.white));
        }

        // A new listener is set on each bind so the stop control targets this position's item, not
        // the one the recycled view showed before.
        stopButton.setOnClickListener(new AppDetailsClickListener(this, appItem));
        return view;
    }
}
