/*
 * Provides the base drawer page: a CellLayout that keeps its owning paged view, its page name and
 * an optional data provider, with empty lifecycle hooks that subclasses override.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.os.Build;

public class BasePageView extends CellLayout implements CellLayout2 {
    protected AppDataProvider pageData;
    protected String pageName;
    protected PagedView paged;
    
    public BasePageView(final Context context, final PagedView paged, final String pageName) {
        super(context);
        this.paged = paged;
        this.pageName = pageName;
    }
    
    /**
     * Removes every child, then on API 16 or later drops the page's layer to none (type 0).
     */
    @Override
    public void clearViews() {
        this.removeAllViews();
        if (Build.VERSION.SDK_INT >= 16) {
            this.setLayerType(0, null);
        }
    }
    
    /**
     * Counts direct children, so an empty page reports zero.
     */
    @Override
    public int getItemCount() {
        return this.getChildCount();
    }
    
    public void clearKeyListeners() {
        final ShortcutAndWidgetContainer shortcutAndWidgetContainer = getShortcutAndWidgetContainer();
        for (int childCount = shortcutAndWidgetContainer.getChildCount(), i = 0; i < childCount; ++i) {
            shortcutAndWidgetContainer.getChildAt(i).setOnKeyListener(null);
        }
    }
    
    /** The part of the drawer's list the page shows, from start to end. */
    public void setRange(int start, int end) {
    }

    public void onPause() {
    }
    
    public void scrollToPage(final int n) {
    }
    
    public void onPageRemoved(final int n) {
    }
    
    /**
     * pageData stays null until this is called; getPageData returns whatever was last set.
     */
    public final void setPageData(final AppDataProvider pageData) {
        this.pageData = pageData;
    }
    
    public final AppDataProvider getPageData() {
        return this.pageData;
    }
}
