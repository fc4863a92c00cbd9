/*
 * Shows the group-selection list. Each app in appList gets one row with its icon, its title and a
 * checkbox, which is ticked when the app's componentName is in the activity's selectedComponents.
 * appList is filled by LoadAppsTask, and a null list counts as empty.
 */
package com.jalnevo.marshlauncher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class SelectAppsAdapter extends BaseAdapter {
    final AppsDrawerGroupSelectAppsActivity activity;

    SelectAppsAdapter(AppsDrawerGroupSelectAppsActivity activity) {
        this.activity = activity;
    }

    ArrayList<AppInfo> appList;

    @Override
    public int getCount() {
        return appList != null ? appList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return appList != null ? appList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View p2, ViewGroup p3) {
        // Rows are recycled, so every view below is reset on each bind.
        if (p2 == null) {
            p2 = activity.getLayoutInflater().inflate(R.layout.hidden_app_list_item,
                        p3, false);
        }
        if (appList != null) {
            AppInfo info = appList.get(i);
            ImageView icon = (ImageView) p2.findViewById(R.id.icon);
            TextView title = (TextView) p2.findViewById(R.id.appName);
            CheckBox markView = (CheckBox) p2.findViewById(R.id.mark);

            title.setText(info.title);
            // A missing or recycled bitmap is replaced by the activity's fallbackIcon, since
            // drawing a recycled Bitmap throws.
            if (info.iconBitmap != null && !info.iconBitmap.isRecycled()) {
                icon.setImageBitmap(info.iconBitmap);
            } else {
                icon.setImageDrawable(activity.fallbackIcon);
            }
            // This relies on selectedComponents being set; LoadAppsTask sets it before it fills
            // appList.
            markView.setChecked(activity.selectedComponents.contains(info.componentName));

            p2.setTag(info);
        }

        return p2;
    }
}
