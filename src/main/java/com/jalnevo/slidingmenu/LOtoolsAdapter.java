/*
 * Supplies the views for the sidebar tool list from a list of Integer item codes 101 to 106. Each
 * code picks an icon. Code 102 gets its own layout showing the battery percent, and building that
 * view hands its text view to the owner so LOtoolsBatteryReceiver can update it. The guest mode
 * icon takes its selected state from Launcher.guestMode.
 */
package com.jalnevo.slidingmenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevo.marshlauncher.Launcher;
import com.jalnevo.marshlauncher.R;

import java.util.ArrayList;

final class LOtoolsAdapter extends BaseAdapter {
    private ArrayList items;
    final LOtoolsContainerView owner;

    LOtoolsAdapter(LOtoolsContainerView view) {
        super();
        owner = view;
    }

    /**
     * Copies the codes into this adapter's own list, so later changes to the caller's list stay
     * invisible until setItems runs again. Observers are not notified here; callers must notify
     * them.
     */
    public final void setItems(ArrayList itemCodes) {
        if (items == null) {
            items = new ArrayList();
        } else {
            items.clear();
        }
        items.addAll(itemCodes);
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Codes are expected as Integer; an element of any other type throws ClassCastException
        // here.
        int itemCode = (Integer) items.get(position);
        View view;
        // A new view is inflated on every call, and convertView is never reused.
        if (itemCode == 102) {// battery controller
            view = owner.inflater.inflate(R.layout.sidebar_lotool_item_battery,
                    parent, false);
        } else {
            view = owner.inflater.inflate(R.layout.sidebar_lotool_item,
                    parent, false);
        }

        if (items == null || view == null) return view;

        ImageView imageView = (ImageView) view.findViewById(R.id.lo_tool_img);
        LinearLayout layoutBg = null;
        if (itemCode == 102) {
            layoutBg = (LinearLayout) view.findViewById(R.id.lo_tool_battery_bg);
            // The last battery view built becomes the one the battery receiver writes to. Its text
            // starts from the last stored level, so 57 shows as 57%.
            owner.titleView = (TextView) view.findViewById(R.id.lo_tool_text);
            owner.titleView.setText(
                    new StringBuilder(String.valueOf(
                    owner.selectedIndex)).append("%").toString());
        }

        switch (itemCode) {
            case 101: // cleaner
                imageView.setImageResource(R.drawable.lo_cleaner);
                break;
            case 102: // battery controller
                if (layoutBg != null) {
                    layoutBg.setBackgroundResource(R.drawable.lo_tool_battery_bg);
                }
                if (imageView != null) {
                    imageView.setImageResource(
                            R.drawable.ic_qs_stat_sys_battery_100);
                }
                break;
            case 103: // screenshot
                imageView.setImageResource(R.drawable.lo_screenshot);
                break;
            case 104: // mirror
                imageView.setImageResource(R.drawable.lo_mirror);
                break;
            case 105: // kidzone
                imageView.setImageResource(R.drawable.lo_kidzone);
                break;
            case 106: // guest mode
                imageView.setImageResource(R.drawable.lotools_guest_mode_select_img);
                imageView.setSelected(Launcher.guestMode);
                break;
            // Unknown codes keep the image set in the layout.
            default:
                break;
        }
        return view;
    }
}
