/*
 * Lists the activity's groups as tab rows. It reads activity.groups on every call, so a refresh
 * shows the activity's current list. Each row shows the group title. Editable groups also show a
 * toggle icon, selected when state is 1, and a vertical line; for other groups both stay invisible
 * but keep their space.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class GroupTabAdapter extends BaseAdapter {
    final AppsDrawerGroupsActivity activity;

    public GroupTabAdapter(AppsDrawerGroupsActivity activity, Context context) {
        this.activity = activity;

        this.context = context;
    }

    Context context;

    @Override
    public int getCount() {
        return activity.groups.size();
    }

    @Override
    public Object getItem(int p1) {
        return activity.groups.get(p1);
    }

    @Override
    public long getItemId(int p1) {
        return p1;
    }

    @Override
    public View getView(int i, View p2, ViewGroup root) {
        // Rows are recycled and only a null convertView is inflated, so every view below is set
        // again on each call.
        if (p2 == null) {
            p2 = activity.layoutInflater.inflate(R.layout.drawer_group_tab_item, root,
                                             false);
        }
        AppGroup group = (AppGroup) activity.groups.get(i);

        TextView title = (TextView) p2.findViewById(R.id.group_title);
        title.setText(group.title);
        ImageView toggle = (ImageView) p2.findViewById(R.id.group_icon);
        if (toggle != null) {
            if (group.editable) {
                toggle.setSelected(group.state == 1);
                toggle.setVisibility(View.VISIBLE);
            } else {
                toggle.setVisibility(View.INVISIBLE);
            }
            // The listener is attached even for groups that are not editable;
            // GroupTabClickListener ignores clicks for those.
            toggle.setOnClickListener(new GroupTabClickListener(this, group, toggle));
        }

        View vertical_line = p2.findViewById(R.id.group_vertical_line);
        if (vertical_line != null) {
            if (group.editable) {
                vertical_line.setVisibility(View.VISIBLE);
            } else {
                vertical_line.setVisibility(View.INVISIBLE);
            }
        }

        return p2;
    }
}
