/*
 * Feeds SampleListView's section containers to the ListView, one row per container, by placing
 * each container view inside a freshly inflated row layout.
 */
package com.jalnevo.sidebar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.slidingmenu.BaseContainer;

public final class ContainerAdapter extends BaseAdapter {
    final SampleListView listView;

    public ContainerAdapter(SampleListView sampleListView) {
        super();
        listView = sampleListView;
    }

    public final int getCount() {
        return listView.containers.size();
    }

    public final Object getItem(int i) {
        return listView.containers.get(i);
    }

    /**
     * The position doubles as the id, so ids stay stable only while the container list keeps its
     * order.
     */
    public final long getItemId(int i) {
        return (long) i;
    }

    /**
     * Inflates a new row on every call rather than reusing the recycled view, then moves the
     * container into it; a view can have only one parent, so it is first removed from its previous
     * row. If the cast or addView throws, the empty row is returned.
     */
    public final View getView(int i, View view, ViewGroup parent) {
        View listItem = LayoutInflater.from(listView.context).inflate(R.layout.slidingmenu_list_item, null);
        try {
            BaseContainer container = (BaseContainer) listView.containers.get(i);
            if (container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            ((ViewGroup) listItem).addView(container);
        } catch (Exception e) {
        }
        return listItem;
    }
}
