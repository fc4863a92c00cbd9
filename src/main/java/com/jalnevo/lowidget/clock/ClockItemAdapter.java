/*
 * Binds ClockItem entries to grid cells. Each cell hosts the item's pre-inflated clock view inside
 * a frame, falling back to inflating the item's layout with the app or theme-package inflater, and
 * shows the applied icon only for the selected theme. clear drops both inflaters and wipes every
 * item before emptying and releasing the list.
 */
package com.jalnevo.lowidget.clock;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnevo.marshlauncher.R;

import java.util.List;

public final class ClockItemAdapter extends BaseAdapter {
 
    private LayoutInflater inflater;
 
    private LayoutInflater themeInflater;
 
    private List           items;
 
    public ClockItemAdapter(final LayoutInflater inflater, final List items, final LayoutInflater themeInflater) {
        this.items = items;
        this.inflater = inflater;
        this.themeInflater = themeInflater;
    }
 
    @Override
    public final int getCount() {
        // After clear the list is null, so the grid reports no rows.
        return this.items != null ? this.items.size() : 0;
    }
 
    @Override
    public final Object getItem(final int index) {
        return (ClockItem) this.items.get(index);
    }
 
    @Override
    public final long getItemId(final int index) {
        return index;
    }
 
    @Override
    public final View getView(final int index, View view, final ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.lo_clock_theme_list_item, parent, false);
        }
 
        FrameLayout clockInfoPanel = (FrameLayout) view.findViewById(R.id.lo_clock_info);
        // A recycled cell still holds the previous row's clock view; emptying the frame first
        // keeps one clock per cell.
        clockInfoPanel.removeAllViews();
 
        ClockItem item = (ClockItem) items.get(index);
        if (item.view != null) {
            // A view may have only one parent and addView throws if it already has one, so the
            // pre-inflated view is first detached from whichever cell showed it before.
            ViewGroup v = (ViewGroup) item.view.getParent();
            if (v != null) {
                v.removeView(item.view);
            }
            clockInfoPanel.addView(item.view);
        } else if (item.fromThemeContext) {
            // Layouts from the theme package need that package's inflater so their resource ids
            // resolve; built-in layouts use the app inflater.
            clockInfoPanel.addView(themeInflater.inflate(item.resId, null));
        } else {
            clockInfoPanel.addView(inflater.inflate(item.resId, null));
        }
        if(TextUtils.equals(item.key, ClockSettingActivity.CLOCK_THEME_DEFAULT_MORE)){
            View replaceBgView = view.findViewById(R.id.lo_clock_info_view);
            replaceBgView.setBackgroundResource(R.drawable.switcher_lo_clock_more_selector);
        }
        // The tag carries the theme key on the cell view.
        view.setTag(item.key);
 
        ImageView clockIcon = (ImageView) view.findViewById(R.id.lo_clock_apply_icon);
        if (item.applied) {
            clockIcon.setVisibility(View.VISIBLE);
            clockIcon.setImageResource(R.drawable.theme_apply_icon);
        } else {
            clockIcon.setVisibility(View.GONE);
        }
        return view;
    }
 
    public final void clear() {
        this.inflater = null;
        this.themeInflater = null;
        if (this.items != null) {
            for (ClockItem item : (List<ClockItem>) this.items) {
                item.key = null;
                item.resId = 0;
                item.applied = false;
                item.view = null;
                item.fromThemeContext = false;
            }
 
            // In the shown caller this list is the activity's own items list, so clearing it also
            // empties ClockSettingActivity.items.
            this.items.clear();
            this.items = null;
        }
    }
}
