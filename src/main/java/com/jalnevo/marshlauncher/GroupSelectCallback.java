/*
 * When a(dialog) is called, it first runs the superclass's a, then flips the group's state (1
 * becomes 0, any other value becomes 1). The icon is marked selected exactly when the new state is
 * 1, and all groups are saved through the activity.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.widget.ImageView;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;

final class GroupSelectCallback extends k {
    final AppsDrawerGroupsActivity activity;

    GroupSelectCallback(AppsDrawerGroupsActivity activity, ImageView icon,
                        AppGroup group, Context context) {
        this.activity = activity;
        this.icon = icon;
        this.group = group;
        this.context = context;
    }

    private final ImageView icon;
    private final AppGroup group;
    private final Context context;

    @Override
    public void a(f dialog) {
        super.a(dialog);
        icon.setSelected(group.state != 1);
        group.state = group.state == 1 ? 0 : 1;
        activity.saveGroups(context);
    }
}
