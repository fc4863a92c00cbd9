/*
 * Adapter that shows SidebarFragment's containers as list rows, one container per row, in the
 * order of the fragment's containers list.
 */
package com.jalnevo.slidingmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnevo.marshlauncher.R;

/**
 * 侧边栏各板块的列表适配器
 */

public final class SidebarAdapter extends BaseAdapter {

    final SidebarFragment fragment;

    public SidebarAdapter(SidebarFragment sidebarFragment) {
        fragment = sidebarFragment;
    }

    public int getCount() {
        return fragment.containers.size();
    }

    public Object getItem(int i) {
        return fragment.containers.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView;
        if (view == null) {
            convertView = LayoutInflater.from(fragment.context).inflate(R.layout.slidingmenu_list_item, null);
        } else {
            convertView = view;

        }
        try {
            // A view can have only one parent, so the container is first detached from whatever
            // row held it. Each row holds only its one container, so clearing that row's children
            // removes only this container before it is added here.
            BaseContainer container = (BaseContainer) fragment.containers.get(i);

            if (container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeAllViews();
            }

            ((ViewGroup) convertView).removeAllViews();
            ((ViewGroup) convertView).addView(container);
        } catch (Exception e) {

        }
        // Each bind also asks the fragment to refresh, which notifies a data change only in
        // landscape.
        fragment.refreshAdapter();
        return convertView;
    }

}
