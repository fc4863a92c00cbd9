/*
 * List adapter for HibernateActivity's listItems that mixes two row kinds in one layout: headers
 * (type 1) and app rows (type 0). Headers hide the icon and checkbox, show the notice icon and are
 * tinted from colors by colorIndex. A click on a header calls g() on a per-bind j object. App rows
 * show the icon and a checkbox unless colorIndex is 1, and tapping the box or the row updates the
 * item's selected flag. Type 1 is reported as pinned, so PinnedSectionScrollListener keeps headers
 * pinned at the top.
 */
package com.jalnevo.lowidget.toolbox.battery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

final class HibernateAdapter extends BaseAdapter implements PinnedSectionAdapter {
    final HibernateActivity activity;
    private LayoutInflater inflater;
    /**
     * Header backgrounds are picked by colorIndex modulo 4; for example, colorIndex 5 gives 5 % 4
     * = 1, which is green_light.
     */
    public final int[] colors = new int[]{R.color.orange_light, R.color.green_light, R.color.blue_light, R.color.red_light};


    public HibernateAdapter(final HibernateActivity activity, Context context) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return activity.listItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final int getViewTypeCount() {
        // Two view types match HibernateItem.type, which its constructors set only to 0 or 1.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return ((HibernateItem) activity.listItems.get(position)).type;
    }

    @Override
    public final boolean isItemViewTypePinned(int viewType) {
        // Only header rows (type 1) are pinned by the pinned-section list.
        return viewType == 1;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // i is 1: both the header type and the colorIndex that selects the not-running notice.
        int i = 1;

        // A recycled view keeps the visibility and checked state of its last row, which is why
        // each branch below resets them.
        if (view == null) {
            view = inflater.inflate(R.layout.hibernate_list_item, null);
        }

        HibernateItem appItem = (HibernateItem) activity.listItems.get(position);
        ImageView imageView = (ImageView) view.findViewById(R.id.app_icon);
        TextView textView = (TextView) view.findViewById(R.id.app_name);
        CheckBox box = (CheckBox) view.findViewById(R.id.item_check);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.item_check_layout);
        ImageView box2 = (ImageView) view.findViewById(R.id.hibernate_notice);

        textView.setText(appItem.label);

        if (appItem.type == i) {
            com.afollestad.materialdialogs.j noticeDialog = new com.afollestad.materialdialogs.j(activity);
            imageView.setVisibility(View.INVISIBLE);
            box2.setVisibility(View.VISIBLE);
            box.setVisibility(View.INVISIBLE);
            // A new j object is built on each bind and configured through chained a and c calls
            // with the notice strings.
            noticeDialog.a(activity.getString(R.string.hibernate_notice)).c(activity.getString(R.string.hibernate_notice_get));

            // colorIndex 0 and 1 choose the running or not-running text passed to b. Any other
            // index passes no text.
            if (appItem.colorIndex == 0) {
                noticeDialog.b(activity.getString(R.string.hibernate_running_notice));
            } else if (appItem.colorIndex == i) {
                noticeDialog.b(activity.getString(R.string.hibernate_no_running_notice));
            }

            relativeLayout.setOnClickListener(new DialogDismissListener(this, noticeDialog));
            view.setBackgroundColor(activity.getResources().getColor(colors[appItem.colorIndex % colors.length]));
        } else {
            imageView.setImageDrawable(appItem.icon);
            box2.setVisibility(View.INVISIBLE);

            // App rows with colorIndex 1 get no checkbox. RowClickListener only toggles a visible
            // box, so these rows can never become selected.
            if (appItem.colorIndex == 1) {
                box.setVisibility(View.INVISIBLE);
            } else {
                box.setVisibility(View.VISIBLE);
                // The checked state is restored from the item on each bind rather than trusted
                // from the recycled view.
                box.setChecked(appItem.selected);
                box.setOnClickListener(new CheckBoxClickListener(this, appItem));
            }

            // A row tap is routed through the same checkbox, so the whole row acts as the toggle.
            relativeLayout.setOnClickListener(new RowClickListener(this, box, appItem));
        }

        return view;
    }
}
