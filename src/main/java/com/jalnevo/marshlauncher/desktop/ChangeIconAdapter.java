/*
 * Splits the activity's iconNames into rows of COLUMNS. It reads the list, the package name and
 * the click listener from the activity on each call, so a changed list shows after a notify. Each
 * row view gets its slice of names to load.
 */
package com.jalnevo.marshlauncher.desktop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Rows of five icons of the chosen icon pack; each row loads its icons through
 * IconSingleListItemView, keyed by the row's position.
 */
final class ChangeIconAdapter extends BaseAdapter {

    private static final int COLUMNS = 5;

    final ChangeIconSelectActivity activity;
    private final Context context;

    ChangeIconAdapter(ChangeIconSelectActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (activity.iconNames == null) {
            return 0;
        }
        // Ceiling division. For example, 12 names give (12 + 4) / 5 = 3 rows, and the last row
        // holds 2. A null list gives 0 rows.
        return (activity.iconNames.size() + COLUMNS - 1) / COLUMNS;
    }

    /** The icon names of one row. */
    @Override
    public Object getItem(int position) {
        int start = position * COLUMNS;
        // Cut at the list's end for the last, partial row.
        int end = Math.min(start + COLUMNS, activity.iconNames.size());
        // Copies the slice into a new list, so the row no longer depends on iconNames through a
        // subList view.
        return new ArrayList(activity.iconNames.subList(start, end));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconSingleListItemView row;
        if (convertView instanceof IconSingleListItemView) {
            row = (IconSingleListItemView) convertView;
        } else {
            row = new IconSingleListItemView(context);
        }
        row.bindIcons(position, (ArrayList) getItem(position), activity.packageName,
                activity.itemClickListener);
        return row;
    }
}
