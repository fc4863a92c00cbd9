/*
 * Turns a list of FolderMenuEvent entries into popup menu rows, each a TextView showing the
 * entry's title with its icon at the row's end.
 */
package com.jalnevo.marshlauncher.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of a popup menu: each entry's title, with its icon (if any) at the end of the row.
 */
public final class MenuAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<FolderMenuEvent> items;

    public MenuAdapter(Context context, ArrayList<FolderMenuEvent> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FolderMenuEvent getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The entry's own id, not its position, is the row id that item-click callbacks receive.
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row;
        // A recycled TextView keeps the padding and text size it was given when made; only its
        // title and icon are reset below.
        if (convertView instanceof TextView) {
            row = (TextView) convertView;
        } else {
            row = new TextView(context);
            // 12 dp in pixels for the screen's density, for example 36 px at density 3.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        FolderMenuEvent item = items.get(position);
        row.setText(item.title);
        // Set on every bind, so a recycled row loses an earlier entry's icon when this entry's
        // icon is null.
        row.setCompoundDrawablesWithIntrinsicBounds(null, null, item.icon, null);
        return row;
    }
}
