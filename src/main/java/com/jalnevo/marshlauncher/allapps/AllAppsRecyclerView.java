package com.jalnevo.marshlauncher.allapps;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jalnevo.marshlauncher.AppIconCache;

/**
 * The all-apps page's list: the rows of its AppsList, each as tall as a drawer cell; it scrolls
 * to the row of an app (the A-Z bar) and tells which section its top row is in.
 */
public final class AllAppsRecyclerView extends RecyclerView {
    private AppsList apps;
    /** The height of a row: the drawer's cell height. */
    int rowHeight;

    public AllAppsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppsAdapter(AppsGridAdapter adapter) {
        setAdapter(adapter);
    }

    public void setApps(AppsList apps) {
        this.apps = apps;
    }

    /** Rows scroll under the list's padding. */
    public void applyDefaults() {
        setClipToPadding(false);
    }

    /** Keeps the rows inside the insets of the page's background. */
    public void setBackgroundPadding(Rect padding) {
        setPadding(padding.left, padding.top, padding.right, padding.bottom);
    }

    /** The list shows a scroll bar while it scrolls. */
    public void setupScroller() {
        setVerticalScrollBarEnabled(true);
    }

    public void addScrollListener(OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    /** Scrolls to the row of the n-th app. */
    public void scrollToItem(int n) {
        if (apps != null) {
            scrollToPosition(apps.getRowOfApp(n));
        }
    }

    public void setColumns(AppIconCache profile, int columns) {
        if (rowHeight != profile.allAppsCellHeight) {
            rowHeight = profile.allAppsCellHeight;
            getAdapter().notifyDataSetChanged();
        }
    }

    /** The section of the first item in the row at the top of the list. */
    public String getTopSection() {
        if (apps == null) {
            return null;
        }
        for (int i = 0; i < getChildCount() && i < apps.rows.size(); i++) {
            if (getChildAt(i).getBottom() > getScrollY() + getPaddingTop()) {
                return apps.rows.get(getChildAdapterPosition(getChildAt(i))).get(0).section;
            }
        }
        return null;
    }
}
