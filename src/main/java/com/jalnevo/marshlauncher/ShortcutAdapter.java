/*
 * Supplies the rows of ShortcutActivity's list straight from its shortcuts list, so count and
 * positions follow that list as it stands whenever the list asks.
 */
package com.jalnevo.marshlauncher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/** ShortcutActivity's rows: each entry's icon and title, in the order of the activity's list. */
final class ShortcutAdapter extends BaseAdapter {
    final ShortcutActivity activity;

    ShortcutAdapter(ShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.shortcuts.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.shortcuts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a new one is inflated with attachToRoot false, since the
        // list attaches it itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.list_item_intent, parent, false);
        ShortcutItem item = activity.shortcuts.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.titleResId);
        ImageView icon = (ImageView) row.findViewById(android.R.id.icon);
        // An iconResId of 0 marks an entry with no icon, such as the turn-off-screen entry;
        // clearing the image keeps a reused row from showing the previous entry's icon.
        if (item.iconResId != 0) {
            icon.setImageResource(item.iconResId);
        } else {
            icon.setImageDrawable(null);
        }
        return row;
    }
}
