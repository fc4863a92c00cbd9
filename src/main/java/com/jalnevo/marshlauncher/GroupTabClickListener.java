/*
 * Click handler for a group's toggle icon. Only when the group is editable does it ask the
 * activity to showToggleDialog for that group and icon, using the adapter's context.
 */
package com.jalnevo.marshlauncher;

import android.view.View;
import android.widget.ImageView;

final class GroupTabClickListener implements View.OnClickListener {
    final GroupTabAdapter adapter;

    GroupTabClickListener(GroupTabAdapter adapter, AppGroup group,
                          ImageView icon) {
        this.adapter = adapter;
        this.group = group;
        this.icon = icon;
    }

    private final AppGroup group;
    private final ImageView icon;

    @Override
    public void onClick(View p1) {
        if (group.editable)
        {
            adapter.activity.showToggleDialog(adapter.context, group, icon);
        }
    }
}
