/*
 * Builds the rows for one chooser list in AppChooserActivity, and the constructor flags pick which
 * rows. They are a fixed list of launcher actions under a header row, a sorted copy of the model's
 * filtered all-apps list, or the activities that resolve a given intent, sorted by label. Each row
 * is an AppInfo in items. When the header row is present it takes position 0, so every
 * position-based method subtracts one before it indexes items. The click listeners read items
 * directly with the same offset, and getIntentAt turns a row of an intent list into an intent that
 * can be started.
 */
package com.jalnevo.marshlauncher.gesture;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevo.marshlauncher.AppInfo;
import com.jalnevo.marshlauncher.IconUtils;
import com.jalnevo.marshlauncher.Launcher;
import com.jalnevo.marshlauncher.LauncherApp;
import com.jalnevo.marshlauncher.LauncherModel;
import com.jalnevo.marshlauncher.R;

import java.util.ArrayList;
import java.util.Collections;

final class ActionListAdapter extends BaseAdapter {
    /**
     * Supplies the Context used for the package manager, resources, inflation and the header
     * label.
     */
    final AppChooserActivity owner;
    /**
     * The query intent is kept so that getIntentAt can copy it and set a row's component on the
     * copy.
     */
    private Intent baseIntent;
    /**
     * Only the actions list sets this to true, and it shifts every position by one.
     */
    boolean hasHeaderRow;
    /**
     * Holds the raw AppInfo rows, which the click listeners also read directly.
     */
    ArrayList items;
    private PackageManager packageManager;

    /**
     * When z is true the actions list is built. z2 is checked only when z is false, and it picks
     * the all-apps copy over an intent query.
     */
    private ActionListAdapter(AppChooserActivity appChooserActivity, Intent intent, boolean z, boolean z2) {
        owner = appChooserActivity;
        baseIntent = intent;
        packageManager = appChooserActivity.context.getPackageManager();
        hasHeaderRow = z;
        items = new ArrayList();
        if (!hasHeaderRow) {
            if (z2) {
                // Cloning the ArrayList means that the filtering and sorting below do not reorder
                // the model's own data list, although the AppInfo objects are still shared with
                // it.
                items = (ArrayList) LauncherApp.getInstance().getModel().allAppsList.data.clone();
                Launcher.filterApps(appChooserActivity.context, items);
                Collections.sort(items, LauncherModel.getAppComparator());
                // Returning here skips the intent query, so these rows keep whatever componentName
                // the model gave them.
                return;
            }
            // Each resolved activity becomes a row with its icon, its label and a component built
            // from its package and class name.
            for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
                AppInfo appInfo = new AppInfo();
                appInfo.iconBitmap = IconUtils.createIconBitmap(resolveInfo.loadIcon(packageManager), appChooserActivity.context);
                appInfo.title = resolveInfo.loadLabel(packageManager);
                appInfo.componentName = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                items.add(appInfo);
            }
            // The rows are sorted by title with String.compareTo, so the order is case-sensitive.
            // For example, "Zoo" sorts before "apple".
            Collections.sort(items, new LabelComparator(this));
        } else if (Build.VERSION.SDK_INT >= 16) {
            addAction(R.drawable.lo_action_open_cover_widget, (int) R.string.lo_action_open_cover_widget, 14);
            addAction(R.drawable.all_apps_button_icon, (int) R.string.shortcut_appdrawer, 4);
            addAction(R.drawable.lo_action_system_setting, (int) R.string.shortcut_system_settings, 2);
            addAction(R.drawable.lo_action_edit_mode, (int) R.string.shortcut_edit_mode, 8);
            addAction(R.drawable.lo_action_toggle_notification_bar, (int) R.string.shortcut_toggle_notificationbar, 10);
            addAction(R.drawable.lo_action_expand_notification_bar, (int) R.string.shortcut_expand_notificationbar, 1);
            addAction(R.drawable.lo_action_recent_apps, (int) R.string.shortcut_recent_apps, 9);
            addAction(R.drawable.lo_action_default_screen, (int) R.string.shortcut_default_page, 5);
            addAction(R.drawable.lo_action_search, (int) R.string.shortcut_search, 11);
            addAction(R.drawable.lo_action_t9_search, (int) R.string.shortcut_t9search, 13);
            addAction(R.drawable.lo_action_voice, (int) R.string.shortcut_voice, 12);
            addAction(R.drawable.lo_setting, (int) R.string.shortcut_settings, 3);
        } else {
            addAction(R.drawable.lo_action_open_cover_widget, (int) R.string.lo_action_open_cover_widget_4_0, 14);
            addAction(R.drawable.all_apps_button_icon, (int) R.string.shortcut_appdrawer, 4);
            addAction(R.drawable.lo_action_system_setting, (int) R.string.shortcut_system_settings, 2);
            addAction(R.drawable.lo_action_edit_mode, (int) R.string.shortcut_edit_mode, 8);
            addAction(R.drawable.lo_action_toggle_notification_bar, (int) R.string.shortcut_toggle_notificationbar, 10);
            addAction(R.drawable.lo_action_expand_notification_bar, (int) R.string.shortcut_expand_notificationbar, 1);
            addAction(R.drawable.lo_action_recent_apps, (int) R.string.shortcut_recent_apps, 9);
            addAction(R.drawable.lo_action_default_screen, (int) R.string.shortcut_default_page, 5);
            addAction(R.drawable.lo_action_search, (int) R.string.shortcut_search, 11);
            addAction(R.drawable.lo_action_t9_search, (int) R.string.shortcut_t9search, 13);
            addAction(R.drawable.lo_action_voice, (int) R.string.shortcut_voice, 12);
            addAction(R.drawable.lo_setting, (int) R.string.shortcut_settings, 3);
        }
    }

    /**
     * The byte argument is ignored. This constructor exists so that AppChooserActivity can build
     * adapters while the main constructor stays private.
     */
    ActionListAdapter(AppChooserActivity appChooserActivity, Intent intent, boolean z, boolean z2, byte b) {
        this(appChooserActivity, intent, z, z2);
    }

    /**
     * i is a drawable id, i2 is a string id and i3 is the action code. Rows built here have no
     * componentName, so getItemId falls back to the position for them.
     */
    private void addAction(int i, int i2, int i3) {
        AppInfo appInfo = new AppInfo();
        appInfo.iconBitmap = IconUtils.createIconBitmap(owner.context.getResources().getDrawable(i), owner.context);
        appInfo.title = owner.context.getResources().getString(i2);
        appInfo.action = i3;
        items.add(appInfo);
    }

    public final int getCount() {
        // For example, the twelve actions plus the header row give a count of 13.
        return items.size() + (hasHeaderRow ? 1 : 0);
    }

    public final Object getItem(int i) {
        // Position 0 returns null when there is a header. Otherwise, with a header, position 5
        // reads items index 4.
        return (!hasHeaderRow || i != 0) ? items.get(i - (hasHeaderRow ? 1 : 0)) : null;
    }

    public final Intent getIntentAt(int i) {
        // A fresh copy of baseIntent is made for each call, so setting one row's component never
        // changes the shared intent. The header row gives null.
        return (!hasHeaderRow || i != 0) ? new Intent(baseIntent).setComponent(((AppInfo) items.get(i - (hasHeaderRow ? 1 : 0))).componentName) : null;
    }

    public final long getItemId(int i) {
        long hashCode;
        // The header row gets id -1, and ShortcutItemClickListener checks that id together with
        // position 0.
        if (hasHeaderRow && i == 0) {
            hashCode = -1;
        } else {
            // Action rows have no componentName, so hashCode throws here and the catch uses the
            // position as the id. For example, the action at position 3 gets id 3.
            try {
                hashCode = (long) ((AppInfo) items.get(i - (hasHeaderRow ? 1 : 0))).componentName.hashCode();
            } catch (Exception e) {
                hashCode = (long) i;
            }
        }
        return hashCode;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        boolean z = false;
        if (view == null) {
            // A recycled row view is reused when one is given; otherwise list_item_intent is
            // inflated.
            view = LayoutInflater.from(owner.context).inflate(R.layout.list_item_intent, viewGroup, false);
        }
        if (!hasHeaderRow || i != 0) {
            z = true;
        }
        if (z) {
            // Regular rows show their title and icon bitmap. The header row shows the
            // default-action label with no icon.
            AppInfo appInfo = (AppInfo) items.get(i - (hasHeaderRow ? 1 : 0));
            ((TextView) view.findViewById(android.R.id.text1)).setText(appInfo.title);
            ((ImageView) view.findViewById(android.R.id.icon)).setImageDrawable(new BitmapDrawable(appInfo.iconBitmap));
        } else {
            ((TextView) view.findViewById(android.R.id.text1)).setText(owner.getString(R.string.pref_guesture_action_default));
            ((ImageView) view.findViewById(android.R.id.icon)).setImageDrawable(null);
        }
        return view;
    }
}
