package com.jalnevo.marshlauncher.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of page titles above a store pager; the current page's title is highlighted.
 */
public class ThemeTab extends LinearLayout {
    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the title of page index, which calls listener when tapped. */
    public void addTab(int index, String title, View.OnClickListener listener) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        // 12dp in pixels, e.g. 24 on a density-2 screen.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, padding, padding, padding);
        tab.setOnClickListener(listener);
        // Width 0 with weight 1: the titles share the row equally.
        addView(tab, index, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setCurrentTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // Every tab is restyled, so the previously current one loses its highlight.
            tab.setSelected(i == index);
            tab.setBackgroundColor(i == index ? 0xFF00897B : 0xFFB2DFDB);
            tab.setTextColor(i == index ? 0xFFFFFFFF : 0xFF263238);
        }
    }
}
